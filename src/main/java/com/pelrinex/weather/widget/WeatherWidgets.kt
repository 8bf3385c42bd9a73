/*
 * Flattens a WidgetWeatherData into preference entries and rebuilds it from them: saveWeatherData
 * writes into a MutablePreferences and extractWeatherData reads from a Preferences snapshot. Each
 * single value gets its own typed key from WidgetPrefsKeys. The hourly and daily lists are each
 * packed into one string, with "|" between entries and "," between fields. Both functions must
 * keep the same field order, and the reader uses a fixed default wherever a value is missing or
 * cannot be parsed.
 */
package com.pelrinex.weather.widget

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.domain.model.WeatherCondition

// ============================================
// WIDGET DATA STORAGE
// ============================================

/**
 * Save weather data to DataStore for widgets to read.
 */
internal fun MutablePreferences.saveWeatherData(data: WidgetWeatherData) {
    this[WidgetPrefsKeys.LOCATION_NAME] = data.locationName
    this[WidgetPrefsKeys.TEMPERATURE] = data.temperature
    this[WidgetPrefsKeys.FEELS_LIKE] = data.feelsLike
    this[WidgetPrefsKeys.CONDITION] = data.condition.name
    this[WidgetPrefsKeys.DESCRIPTION] = data.description
    this[WidgetPrefsKeys.HIGH_TEMP] = data.highTemp
    this[WidgetPrefsKeys.LOW_TEMP] = data.lowTemp
    this[WidgetPrefsKeys.HUMIDITY] = data.humidity
    // The key holds a float, so the Double speed is narrowed here and widened again on read, which
    // can lose precision.
    this[WidgetPrefsKeys.WIND_SPEED] = data.windSpeed.toFloat()
    this[WidgetPrefsKeys.IS_DAY] = data.isDay
    // The stamp records when this write happened on the device.
    this[WidgetPrefsKeys.LAST_UPDATED] = System.currentTimeMillis()
    
    // At most six hours are kept, each written as hour,temp,condition name,isDay.
    val hourlyString = data.hourlyForecast.take(6).joinToString("|") { hourly ->
        "${hourly.hour},${hourly.temp},${hourly.condition.name},${hourly.isDay}"
    }
    this[WidgetPrefsKeys.HOURLY_DATA] = hourlyString
    
    // At most ten days are kept, each written as dayName,highTemp,lowTemp,condition name.
    val dailyString = data.dailyForecast.take(10).joinToString("|") { daily ->
        "${daily.dayName},${daily.highTemp},${daily.lowTemp},${daily.condition.name}"
    }
    this[WidgetPrefsKeys.DAILY_DATA] = dailyString
}

/**
 * Read weather data from DataStore for widgets.
 */
internal fun Preferences.extractWeatherData(): WidgetWeatherData {
    // A missing key and an empty list both give "", which becomes an empty list rather than a
    // single broken entry.
    val hourlyString = this[WidgetPrefsKeys.HOURLY_DATA] ?: ""
    val hourlyForecast = if (hourlyString.isNotEmpty()) {
        hourlyString.split("|").mapNotNull { entry ->
            val parts = entry.split(",")
            // An entry with fewer than four fields is dropped by mapNotNull, and extra fields are
            // ignored. For example, "x,abc,NOPE,maybe" gives temp 0, UNKNOWN and isDay true.
            if (parts.size >= 4) {
                HourlyWidgetData(
                    hour = parts[0],
                    temp = parts[1].toIntOrNull() ?: 0,
                    condition = try { WeatherCondition.valueOf(parts[2]) } catch (e: Exception) { WeatherCondition.UNKNOWN },
                    isDay = parts[3].toBooleanStrictOrNull() ?: true
                )
            } else null
        }
    } else emptyList()
    
    val dailyString = this[WidgetPrefsKeys.DAILY_DATA] ?: ""
    val dailyForecast = if (dailyString.isNotEmpty()) {
        dailyString.split("|").mapNotNull { entry ->
            val parts = entry.split(",")
            if (parts.size >= 4) {
                DailyWidgetData(
                    dayName = parts[0],
                    highTemp = parts[1].toIntOrNull() ?: 0,
                    lowTemp = parts[2].toIntOrNull() ?: 0,
                    condition = try { WeatherCondition.valueOf(parts[3]) } catch (e: Exception) { WeatherCondition.UNKNOWN }
                )
            } else null
        }
    } else emptyList()
    
    return WidgetWeatherData(
        locationName = this[WidgetPrefsKeys.LOCATION_NAME] ?: "Tap to open",
        temperature = this[WidgetPrefsKeys.TEMPERATURE] ?: 0,
        feelsLike = this[WidgetPrefsKeys.FEELS_LIKE] ?: 0,
        condition = try { 
            // valueOf throws on an unknown name, and the catch turns that into UNKNOWN.
            WeatherCondition.valueOf(this[WidgetPrefsKeys.CONDITION] ?: "UNKNOWN") 
        } catch (e: Exception) { 
            WeatherCondition.UNKNOWN 
        },
        description = this[WidgetPrefsKeys.DESCRIPTION] ?: "",
        highTemp = this[WidgetPrefsKeys.HIGH_TEMP] ?: 0,
        lowTemp = this[WidgetPrefsKeys.LOW_TEMP] ?: 0,
        humidity = this[WidgetPrefsKeys.HUMIDITY] ?: 0,
        windSpeed = this[WidgetPrefsKeys.WIND_SPEED]?.toDouble() ?: 0.0,
        isDay = this[WidgetPrefsKeys.IS_DAY] ?: true,
        hourlyForecast = hourlyForecast,
        dailyForecast = dailyForecast,
        lastUpdated = this[WidgetPrefsKeys.LAST_UPDATED] ?: 0L
    )
}
