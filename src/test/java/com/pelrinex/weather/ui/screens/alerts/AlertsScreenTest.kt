/*
 * Drives MainActivity's alerts route under Robolectric against the server at the breezy.standin
 * address, with setup marked completed and the app placed at 35.40, -97.50. The first test follows
 * one tornado warning through listing, siren, vibration and dismissal. It then switches tornado
 * alerts off and refreshes. The second test points the app at the port below the configured one
 * and waits for the error text. Because that test rewrites the system property, restore puts back
 * the value read when the class was constructed.
 */
package com.pelrinex.weather.ui.screens.alerts

import android.app.Application
import android.media.MediaPlayer
import android.os.Looper
import android.os.VibratorManager
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.AlertPreferences
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.placeAt
import com.pelrinex.weather.routeIntent
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Against the stand-in, whose tornado warning covers Oklahoma City. */
@RunWith(RobolectricTestRunner::class)
class AlertsScreenTest {

    /**
     * An empty rule, because ActivityScenario launches the activity and the rule only finds nodes
     * in its composition and waits on them.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val standIn = System.getProperty("breezy.standin")

    @Before
    fun setUp() {
        runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        app.placeAt(35.40, -97.50)
    }

    @After
    fun restore() {
        System.setProperty("breezy.standin", standIn)
    }

    @Test
    fun tornadoWarningIsListedRaisesSirenAndVibrationDismissClearsThemAndASwitchedOffTypeRaisesNothing() {
        val players = mutableListOf<MediaPlayer>()
        // Giving every data source a default MediaInfo lets the shadow player prepare whatever
        // sound the app loads, and the create listener records each player so the test can count
        // them.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val vibrator = shadowOf(app.getSystemService(VibratorManager::class.java)!!.defaultVibrator)

        ActivityScenario.launch<MainActivity>(routeIntent(app, "alerts")).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Dismiss").fetchSemanticsNodes().isNotEmpty() }
            // The raised alert's card and the list's row.
            compose.onAllNodesWithText("Tornado Warning issued", substring = true).assertCountEquals(2)
            compose.onNodeWithText("TAKE COVER NOW", substring = true).assertExists()
            // Exactly one player was created, and it is playing.
            assertTrue(players.single().isPlaying)
            assertTrue(vibrator.isVibrating)

            compose.onNodeWithText("Dismiss").performClick()
            compose.waitForIdle()
            // Dismissing must take the player to END, the state it reaches once released.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
            compose.onNodeWithText("TAKE COVER NOW", substring = true).assertDoesNotExist()
            // Moves the main looper's clock five seconds on before checking that vibration has
            // stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertFalse(vibrator.isVibrating)

            // With tornado alerts off, a refresh must still list the warning but raise nothing.
            runBlocking { AlertPreferences(app).setTornadoAlertEnabled(false) }
            compose.onNodeWithContentDescription("Refresh").performClick()
            // Waits for the indeterminate progress indicator to go away, then allows another half
            // second before checking.
            compose.waitUntil(10_000) { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
            Thread.sleep(500)
            compose.waitForIdle()
            // Only the list row is left: no alert card, no Dismiss button and no new player.
            compose.onAllNodesWithText("Tornado Warning issued", substring = true).assertCountEquals(1)
            compose.onNodeWithText("Dismiss").assertDoesNotExist()
            assertEquals(1, players.size)
            assertFalse(vibrator.isVibrating)
        }
    }

    @Test
    fun aFailedAlertsRequestShowsTheError() {
        val (host, port) = standIn.split(":")
        // The alerts server's port is closed.
        System.setProperty("breezy.standin", "$host:${port.toInt() - 1}")
        ActivityScenario.launch<MainActivity>(routeIntent(app, "alerts")).use {
            // Matched as a substring, so any detail after this text is allowed.
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Failed to load alerts", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
