package com.pelrinex.weather.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.placeAt
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One of each widget placed; a weather load on Home redraws all four with the place and temperature. */
@RunWith(RobolectricTestRunner::class)
class WidgetUpdateTest {

    @get:Rule
    val compose = createEmptyComposeRule()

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
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "widget-test-${System.nanoTime()}")
        runBlocking { PreferencesManager(app).setSetupCompleted(true) }
        app.placeAt(41.88, -87.63)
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

        // A load on Home: the stand-in's weather for Chicago.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Chicago").fetchSemanticsNodes().isNotEmpty() }
        }
        val temperature = Regex("-?\\d+°")
        waitFor { ids.all { id -> texts(widgets.getViewFor(id)).contains("Chicago") } }
        val shown = ids.map { id -> texts(widgets.getViewFor(id)) }
        val degrees = shown[0].first { temperature.matches(it) }
        assertTrue(shown.all { degrees in it })
        // Each shows its own layout: the large widget's details and the forecast's header.
        assertTrue(shown[2].any { it.startsWith("Feels") })
        assertTrue("7-Day Forecast" in shown[3])
        // A tap opens the app.
        shadowOf(app).clearNextStartedActivities()
        clickable(widgets.getViewFor(ids[0]))!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
