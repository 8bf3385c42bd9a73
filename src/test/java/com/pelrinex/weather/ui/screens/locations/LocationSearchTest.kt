package com.pelrinex.weather.ui.screens.locations

import android.Manifest
import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.PreferencesManager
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

    @Test
    fun searchSaveSelectFavouriteAndDelete() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // No position is set, so Home loads the app's fallback place (Oklahoma City).
            waitForText("Oklahoma City")
            compose.onNodeWithText("Search places").performScrollTo().performClick()
            compose.onNode(hasSetTextAction()).performTextInput("Denv")
            waitForText("Colorado, US")
            compose.onNodeWithText("Colorado, US").performClick()
            waitForText("Denver")
            compose.onNodeWithText("Oklahoma City").assertDoesNotExist()
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Denver")
            compose.onNodeWithText("Search places").performScrollTo().performClick()
            compose.onNodeWithContentDescription("Add to favorites").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Remove from favorites").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Delete Denver").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Saved places").fetchSemanticsNodes().isEmpty() }
        }
    }
}
