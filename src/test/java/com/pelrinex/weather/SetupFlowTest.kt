/*
 * Walks the first-run wizard through MainActivity as a user would, picking Tron. It then checks
 * the stored setup flag and theme, and confirms that a second launch skips the wizard. The test
 * relies on the preference store starting without a completed setup.
 */
package com.pelrinex.weather

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.data.local.PreferencesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetupFlowTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun firstStartShowsTheWizardAndFinishingItOpensHomeThenAndLater() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Choose your theme").assertExists()
            compose.onNodeWithText("Tron").performClick()
            compose.onNodeWithText("Next").performClick()
            compose.onNodeWithText("City wallpapers").assertExists()
            compose.onNodeWithText("Finish").performClick()
            // Finishing completes asynchronously, so the test waits up to five seconds for the
            // wallpaper step to leave the tree before reading preferences.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("City wallpapers").fetchSemanticsNodes().isEmpty() }
        }
        val prefs = PreferencesManager(ApplicationProvider.getApplicationContext())
        runBlocking {
            assertTrue(prefs.setupCompleted.first())
            assertEquals(PreferencesManager.AppTheme.TRON, prefs.appTheme.first())
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waiting for the launch to settle first keeps the absence checks below from passing
            // on an empty first frame.
            compose.waitForIdle()
            compose.onNodeWithText("Choose your theme").assertDoesNotExist()
            compose.onNodeWithText("City wallpapers").assertDoesNotExist()
        }
    }
}
