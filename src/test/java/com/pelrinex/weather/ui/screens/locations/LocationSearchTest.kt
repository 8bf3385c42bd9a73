package com.pelrinex.weather.ui.screens.locations

import android.Manifest
import android.app.Application
import android.provider.Settings
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onFirst
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.UsageManager
import com.pelrinex.weather.data.local.usageDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search a city, save and select it (Home loads it, also after a restart), favourite and delete it. */
@RunWith(RobolectricTestRunner::class)
class LocationSearchTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "locations-test-${System.nanoTime()}")
        runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** The free tier allows one load a minute: the last load is moved back past it. */
    private fun passRefreshInterval() = runBlocking {
        app.usageDataStore.edit { it[UsageManager.Keys.LAST_WEATHER_FETCH_TIME] = 0L }
    }

    @Test
    fun searchSaveSelectFavouriteAndDelete() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // No position is set, so Home loads the app's fallback place (Oklahoma City).
            waitForText("Oklahoma City")
            compose.onNodeWithText("Search places").performScrollTo().performClick()
            compose.onNode(hasSetTextAction()).performTextInput("Denv")
            waitForText("Colorado, US")
            // A character deleted and typed again within the debounce: searched again, the progress ends.
            compose.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) {
                it(AnnotatedString("Den"))
                it(AnnotatedString("Denv"))
            }
            compose.waitUntil(10_000) { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
            passRefreshInterval()
            compose.onNodeWithText("Colorado, US").performClick()
            // Back on Home with Denver's weather.
            compose.waitUntil(20_000) {
                compose.onAllNodesWithText("Search city").fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodesWithText("Denver").fetchSemanticsNodes().isNotEmpty()
            }
        }
        // After a restart Home loads the stored place, not the position.
        passRefreshInterval()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Denver")
            compose.waitForIdle()
            compose.onNodeWithText("Oklahoma City", substring = true).assertDoesNotExist()

            // Favourite it in the search screen's saved list; Home's dropdown shows it as a favourite.
            compose.onNodeWithText("Search places").performScrollTo().performClick()
            compose.onNodeWithContentDescription("Add to favorites").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Remove from favorites").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Back").performClick()
            compose.onNodeWithContentDescription("Select location").performScrollTo().performClick()
            waitForText("FAVORITES")

            // Delete it from the dropdown (with its confirm dialog): Home goes back to the position,
            // and the search screen's list loses it.
            passRefreshInterval()
            compose.onNodeWithContentDescription("Remove").performClick()
            compose.onNodeWithText("Remove").performClick()
            waitForText("Oklahoma City")
            compose.onNodeWithText("Search places").performScrollTo().performClick()
            compose.onNodeWithText("Saved places").assertDoesNotExist()
        }
    }
}
