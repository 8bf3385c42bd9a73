/*
 * Turns a domain Weather into a flat WidgetWeatherData snapshot and pushes it to four widget
 * classes. Each updateWidgets call returns at once, and the conversion and the pushes run on a
 * background coroutine.
 */
package com.pelrinex.weather.widget

import android.content.Context
import com.pelrinex.weather.domain.model.Weather
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Widget update coordinator.
 *
 * Call updateWidgets(weather) whenever new weather data arrives.
 * It converts Weather → WidgetWeatherData and pushes to all widget types.
 */
@Singleton
class WidgetUpdater @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Uses the IO dispatcher, and each updateWidgets call launches its own coroutine, so
     * overlapping calls are not ordered against each other.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun updateWidgets(weather: Weather) {
        scope.launch {
            try {
                val current  = weather.current
                // This is null when the daily list is empty, and the high and low then fall back
                // to the current temperature.
                val today    = weather.dailyForecast.firstOrNull()

                // Keeps at most six hours. toInt truncates toward zero, so 21.7 becomes 21 and
                // -3.9 becomes -3, and lowercasing turns a label like 3PM into 3pm.
                val hourlyData = weather.hourlyForecast
                    .take(6)
                    .map { hourly ->
                        HourlyWidgetData(
                            hour        = hourly.time.format(hourFormatter).lowercase(),
                            temp        = hourly.temperature.toInt(),
                            condition   = hourly.condition,
                            isDay       = hourly.isDay
                        )
                    }

                // Keeps at most ten days. The first entry is labelled Today whatever its date, and
                // the rest get a short day name from dayFormatter.
                val dailyData = weather.dailyForecast
                    .take(10)
                    .mapIndexed { index, daily ->
                        DailyWidgetData(
                            dayName  = if (index == 0) "Today" else daily.date.format(dayFormatter),
                            highTemp = daily.tempHigh.toInt(),
                            lowTemp  = daily.tempLow.toInt(),
                            condition = daily.condition
                        )
                    }

                val widgetData = WidgetWeatherData(
                    locationName = weather.location.name,
                    temperature  = current.temperature.toInt(),
                    feelsLike    = current.feelsLike.toInt(),
                    condition    = current.condition,
                    description  = current.description,
                    highTemp     = today?.tempHigh?.toInt() ?: current.temperature.toInt(),
                    lowTemp      = today?.tempLow?.toInt() ?: current.temperature.toInt(),
                    humidity     = current.humidity,
                    windSpeed    = current.windSpeed,
                    isDay        = current.isDay,
                    hourlyForecast = hourlyData,
                    dailyForecast  = dailyData,
                    lastUpdated  = System.currentTimeMillis()
                )

                // Update all four widget types
                SmallWeatherWidget.updateWidget(context, widgetData)
                MediumWeatherWidget.updateWidget(context, widgetData)
                LargeWeatherWidget.updateWidget(context, widgetData)
                ForecastWeatherWidget.updateWidget(context, widgetData)

            } catch (e: Exception) {
                // Any exception, including one from a widget update, is only printed, and the
                // widgets after it in the sequence are not updated.
                e.printStackTrace()
            }
        }
    }

    /**
     * Initialized at construction, before any coroutine reads it, and DateTimeFormatter is
     * immutable, so coroutines share it without locking.
     */
    private val hourFormatter = DateTimeFormatter.ofPattern("ha")
    private val dayFormatter  = DateTimeFormatter.ofPattern("EEE")
}
