package com.pelrinex.weather.ui.screens.settings

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.click
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.domain.model.WeatherCondition
import com.pelrinex.weather.placeAt
import com.pelrinex.weather.routeIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home at Boston through the stand-in; Settings is opened from Home as a user would. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = PreferencesManager(app)

    /** The wind speed reads "N mph" in Home's details, and once more under the compass. */
    private fun mphTexts() = compose.onAllNodesWithText(" mph", substring = true).fetchSemanticsNodes().size

    private fun openSettingsFromHome() {
        compose.waitUntil(15_000) { mphTexts() > 0 }
        compose.onNodeWithText("Settings").performScrollTo().performClick()
    }

    @Test
    fun compassSwitchColorAndIconStyleAreStoredFollowedByHomeAndKeptAndDeviceIdDoubleTapOpensPhotoApproval() {
        runBlocking { prefs.setSetupCompleted(true) }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "settings-test-${System.nanoTime()}")
        app.placeAt(42.36, -71.06)

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openSettingsFromHome()
            // The switch itself is scrolled to: its row sits at the window's lower edge.
            compose.onAllNodes(isToggleable())[1].performScrollTo().performClick() // Tron Theme, then Wind Compass
            compose.onNodeWithText("Neon").performScrollTo().performClick()
            // The row of icon chips is scrolled to: scrolling to a chip only moves the row sideways.
            compose.onNodeWithText("Static").onParent().performScrollTo()
            compose.onNodeWithText("Static").performClick()
            compose.waitForIdle()
            // Read through the screen: the stores finish on the main looper, which fetching nodes runs.
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("Static") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(15_000) { runBlocking { prefs.compassEnabled.first() } }
            compose.waitUntil(15_000) { runBlocking { prefs.themeStyle.first() == PreferencesManager.ThemeStyle.NEON } }

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitUntil(15_000) { mphTexts() == 2 }
            // The static WeatherIcon names its condition; the animated icon exposes no semantics.
            val iconPx = with(compose.density) { 80.dp.roundToPx() }
            val conditions = WeatherCondition.entries.map { it.getDescription() }
            val labelled = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription)).fetchSemanticsNodes()
            assertTrue(labelled.any { it.size.width == iconPx && it.config[SemanticsProperties.ContentDescription].single() in conditions })
        }

        // Started again straight at Settings: Home's free-tier refresh cooldown would hold the weather back.
        ActivityScenario.launch<MainActivity>(routeIntent(app, "settings")).use {
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Neon").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Neon").performScrollTo().assertIsSelected()
            compose.onNodeWithText("Wind Compass").performScrollTo()
            compose.onAllNodes(isToggleable())[1].assertIsOn()

            val deviceId = compose.onNodeWithText("settings-test-", substring = true).performScrollTo()
            deviceId.performTouchInput { click() }
            compose.onNodeWithText("Photo Approval", substring = true).assertDoesNotExist()
            deviceId.performTouchInput { click() }
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Photo Approval", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
        assertEquals(PreferencesManager.ThemeStyle.NEON, runBlocking { prefs.themeStyle.first() })
    }
}
