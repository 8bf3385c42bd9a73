/*
 * Runs MainActivity's Home screen at 41.88, -87.63 with setup already completed and a new device
 * id, and checks the request quota it shows. After the first load, 14 of 15 requests are expected
 * to be left, and a refresh right away brings up the cooldown message. The test then records 14
 * more requests for this device directly with the server. The next refresh shows the daily-limit
 * screen, and dismissing it returns to the loaded place.
 */
package com.pelrinex.weather.ui.screens.home

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.placeAt
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home through the real app: a load at the position, a refresh too soon, then the day's limit. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * nanoTime makes the id new on each run, so the server's count for it starts at zero.
     */
    private val deviceId = "home-test-${System.nanoTime()}"

    @Before
    fun setUp() {
        // The requests posted below carry this same id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        app.placeAt(41.88, -87.63)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun loadsThePositionThenShowsTheCooldownThenThePaywall() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Chicago")
            waitForText("14 of 15 requests left today")

            // Pressed right after the first load, so the refresh is refused with the cooldown
            // message.
            compose.onNodeWithText("Refresh").performScrollTo().performClick()
            waitForText("before refreshing")
            compose.onNodeWithText("OK").performClick()

            // The stand-in counts this device's requests: use up the rest of today's.
            repeat(14) {
                // Each POST records one weather request for this device; check fails the test
                // unless the server answers 200.
                val connection = URL("http://${System.getProperty("breezy.standin")}/bw/record.php").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write("""{"device_id":"$deviceId","request_type":"weather"}""".toByteArray()) }
                check(connection.responseCode == 200)
            }
            // 1 load plus 14 recorded requests makes 15, so none are left for today.
            compose.onNodeWithText("Refresh").performScrollTo().performClick()
            waitForText("Daily limit reached")
            compose.onNodeWithText("Not now").performClick()
            // Closing the limit screen leaves the already loaded place shown.
            compose.onNodeWithText("Chicago").assertExists()
        }
    }
}
