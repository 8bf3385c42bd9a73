package com.pelrinex.weather

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.data.local.PreferencesManager
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of the start command, and no more: Robolectric stands in for the phone. It
 * starts MainActivity (with the real BreezyApplication from the manifest) as a launcher would,
 * lets it run for `launcher.seconds`, and writes a PNG of the window to `launcher.out`. With
 * `launcher.setupCompleted=true` it starts past the setup wizard; `launcher.lat`/`launcher.lon` grant
 * the location permission and set the position.
 * Run by `./start` (surefire leaves it out of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    // Compose's test clock drives the frames, so an endless animation can't keep the looper busy forever.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val out = File(System.getProperty("launcher.out", "target/screenshot.png"))
        val seconds = System.getProperty("launcher.seconds", "5").toLong()
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (System.getProperty("launcher.setupCompleted").toBoolean()) runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        System.getProperty("launcher.lat")?.let { lat -> app.placeAt(lat.toDouble(), System.getProperty("launcher.lon").toDouble()) }
        val intent = System.getProperty("launcher.route")?.let { routeIntent(app, it) } ?: Intent(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            repeat((seconds * 10).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                compose.mainClock.advanceTimeBy(100)
                Thread.sleep(100)
            }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                out.absoluteFile.parentFile?.mkdirs()
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot written to ${out.absolutePath}")
            }
        }
    }
}
