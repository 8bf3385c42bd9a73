/*
 * Runs the radar screen end to end in one launch under Robolectric, after marking setup as done,
 * giving the device a fresh ID and placing it in Oklahoma. Frame playback, the outlook overlay
 * toggle and the webcam lock are checked in that order on the same screen.
 */
package com.pelrinex.weather.ui.screens.radar

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.placeAt
import com.pelrinex.weather.routeIntent
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Against the stand-in: 13 past and 3 nowcast frames, a day-1 tornado outlook over Oklahoma, a free device. */
@RunWith(RobolectricTestRunner::class)
class RadarScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun playAdvancesTheFrameAToggledOffOverlayDisappearsAndFreeTierWebcamsStayLocked() {
        val app: Application = ApplicationProvider.getApplicationContext()
        runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        // The nanoTime suffix gives each run its own device ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "radar-test-${System.nanoTime()}")
        app.placeAt(35.40, -97.50)

        ActivityScenario.launch<MainActivity>(routeIntent(app, "radar")).use {
            // 13/16 is the newest past frame of 16, so its counter shows that the frames have
            // loaded.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("13/16").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Play").performClick()
            // Robolectric's main-looper clock moves only when told, so 500 ms is idled to let
            // playback step 13/16 to 14/16.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            compose.onNodeWithText("14/16").assertExists()
            // Pausing stops playback so later steps see a frame that no longer changes.
            compose.onNodeWithContentDescription("Pause").performClick()

            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Tornado outlook").fetchSemanticsNodes().isNotEmpty() }
            // The text node is the toggle, while the map overlay carries the content description,
            // so clicking the text should remove the overlay.
            compose.onNodeWithText("Tornado outlook").performScrollTo().performClick()
            compose.onNodeWithContentDescription("Tornado outlook").assertDoesNotExist()

            compose.onNodeWithText("Webcams are locked", substring = true).performScrollTo()
            // Text plus a click action picks the Webcams control rather than the notice text.
            compose.onNode(hasText("Webcams") and hasClickAction()).assertIsNotEnabled()
        }
    }
}
