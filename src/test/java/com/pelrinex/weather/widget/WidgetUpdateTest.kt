package com.pelrinex.weather.widget

import android.Manifest
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.ui.screens.home.HomeViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One of each widget placed; a weather load on Home's view model redraws all four with the place and temperature. */
@RunWith(RobolectricTestRunner::class)
class WidgetUpdateTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun texts(view: View?): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun clickable(view: View?): View? = if (view?.hasOnClickListeners() == true) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    /** Glance's sessions run in WorkManager and on the main looper, whose clock moves only when told. */
    private fun waitFor(check: () -> Boolean) {
        repeat(400) {
            if (check()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(check())
    }

    @Test
    fun aWeatherLoadUpdatesAllFourWidgets() {
        // As at a phone's start, the manifest's startup provider initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.88; longitude = -87.63; time = System.currentTimeMillis() }
        )
        // Place one of each: bind it, then the launcher's update broadcast to its receiver. Robolectric also hands an
        // explicit broadcast to every receiver whose filter matches; the data URI keeps it to the named one.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val ids = listOf(
            SmallWeatherWidgetReceiver::class.java, MediumWeatherWidgetReceiver::class.java,
            LargeWeatherWidgetReceiver::class.java, ForecastWeatherWidgetReceiver::class.java
        ).mapIndexed { i, receiver ->
            val provider = ComponentName(app, receiver)
            widgets.addBoundWidget(i + 1, AppWidgetProviderInfo().apply { this.provider = provider })
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.parse("widget:${i + 1}"))
                .setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(i + 1)))
            i + 1
        }
        // The small widget cuts the place to 10 characters.
        waitFor { ids.all { id -> texts(widgets.getViewFor(id)).any { it.startsWith("Tap to ope") } } }

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var home: HomeViewModel
            scenario.onActivity { home = ViewModelProvider(it)[HomeViewModel::class.java] }
            waitFor { home.uiState.value.weather != null }
            val weather = home.uiState.value.weather!!
            val temperature = "${weather.current.temperature.toInt()}°"
            waitFor { ids.all { id -> texts(widgets.getViewFor(id)).let { weather.location.name in it && temperature in it } } }
            // Each shows its own layout: the forecast's header and the large widget's details.
            assertTrue("10-Day Forecast" in texts(widgets.getViewFor(ids[3])))
            assertTrue(texts(widgets.getViewFor(ids[2])).any { it.startsWith("Feels") })
            // A tap opens the app.
            shadowOf(app).clearNextStartedActivities()
            clickable(widgets.getViewFor(ids[0]))!!.performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }
}
