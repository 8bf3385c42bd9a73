package com.pelrinex.weather.widget

import com.pelrinex.weather.domain.model.WeatherCondition

/**
 * WidgetWeatherData — a lightweight snapshot of weather data
 * used for widget rendering.
 */
data class WidgetWeatherData(
    val locationName: String = "Loading...",
    val temperature: Int = 0,
    val feelsLike: Int = 0,
    val condition: WeatherCondition = WeatherCondition.UNKNOWN,
    val description: String = "",
    val highTemp: Int = 0,
    val lowTemp: Int = 0,
    val humidity: Int = 0,
    val windSpeed: Double = 0.0,
    val isDay: Boolean = true,
    val hourlyForecast: List<HourlyWidgetData> = emptyList(),
    val dailyForecast: List<DailyWidgetData> = emptyList(),
    val lastUpdated: Long = 0L
)
