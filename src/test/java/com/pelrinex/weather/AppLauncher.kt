package com.pelrinex.weather

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavController
import androidx.navigation.NavDestination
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
        System.getProperty("launcher.lat")?.let { lat ->
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER)
                .apply { latitude = lat.toDouble(); longitude = System.getProperty("launcher.lon").toDouble(); time = System.currentTimeMillis() })
        }
        // launcher.route opens that route as the navigation library's explicit deep link: graph (id 0), destination.
        val intent = Intent(app, MainActivity::class.java)
        System.getProperty("launcher.route")?.let { intent.putExtra(NavController.KEY_DEEP_LINK_IDS, intArrayOf(0, NavDestination.createRoute(it).hashCode())) }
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
