/*
 * Runs MainActivity's photo upload and approval routes against the server at the breezy.standin
 * address, placed at 42.36, -71.06 with camera permission granted. takePhoto answers the app's
 * camera request itself with a generated JPEG. The test uploads two photos, approves one and
 * rejects the other on the approval screen. It then asks the server's photo_fetch endpoint, as
 * another device would, for a photo by state and weather group. NATIVE graphics mode gives real
 * Bitmap drawing and JPEG encoding for the generated image.
 */
package com.pelrinex.weather.ui.screens.photo

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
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
import com.pelrinex.weather.routeIntent
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Against a fresh stand-in (no photos yet), from Boston. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoScreensTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun launch(route: String) = ActivityScenario.launch<MainActivity>(routeIntent(app, route))

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Returns the full text of the first node whose text contains part.
     */
    private fun textOf(part: String) =
        compose.onAllNodesWithText(part, substring = true)[0].fetchSemanticsNode().config[SemanticsProperties.Text][0].text

    /**
     * The camera app isn't here: a landscape JPEG is served at the URI the camera was asked to write
     * (Robolectric's content resolver), and the camera's answer is OK.
     */
    private fun takePhoto(scenario: ActivityScenario<MainActivity>) {
        compose.onNodeWithText("Take Photo").performScrollTo().performClick()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            val uri = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // 400 by 300, so wider than tall, filled with a single colour.
            val image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            val jpeg = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            // Reads of that URI through the content resolver now return the JPEG bytes.
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(jpeg) }
            // RESULT_OK with an empty intent is what the app gets from a camera that wrote to
            // EXTRA_OUTPUT.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
        }
        // The Upload button appears once the photo has been taken.
        waitForText("Upload")
    }

    @Test
    fun uploadedPhotosArePendingApprovedOneIsFetchedForItsStateAndWeatherAndRejectedOneIsGone() {
        runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        // A new device id on each run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "photo-test-${System.nanoTime()}")
        app.placeAt(42.36, -71.06)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        launch("photo_upload").use { scenario ->
            waitForText("Massachusetts")
            // Two uploads, so that one can be approved and one rejected.
            repeat(2) {
                takePhoto(scenario)
                compose.onNodeWithText("Upload").performScrollTo().performClick()
                waitForText("submitted for review")
                compose.onNodeWithText("OK").performScrollTo().performClick()
            }
        }

        launch("photo_approval").use {
            waitForText("(2 pending)")
            // The weather group is the text before " ·" in the first node containing " · "; it is
            // sent in the fetch below.
            val group = textOf(" · ").substringBefore(" ·")
            // Approve and Reject each act on the first card still showing.
            compose.onAllNodesWithText("Approve")[0].performClick()
            waitForText("(1 pending)")
            compose.onNodeWithText("Photo approved").assertExists()
            compose.onAllNodesWithText("Reject")[0].performClick()
            waitForText("(0 pending)")
            compose.onNodeWithText("Photo rejected").assertExists()
            compose.onNodeWithText("No photos waiting for review").assertExists()

            // Another device asks for a photo for the same state and group, sending a temperature
            // of 50.
            val fetch = """{"device_id":"other","state":"Massachusetts","weather_group":"$group","temperature":50}"""
            val body = OkHttpClient().newCall(
                Request.Builder().url("http://${System.getProperty("breezy.standin")}/bw/photo_fetch.php")
                    .post(fetch.toRequestBody("application/json".toMediaType())).build()
            ).execute().body!!.string()
            // Expects success and id 1, which holds only if the server had no photos before this
            // test; the body is the failure message.
            assertTrue(body, body.contains("\"success\": true") && body.contains("\"id\": 1"))
        }
    }
}
