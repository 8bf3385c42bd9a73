package com.pelrinex.weather.domain.model

import java.time.LocalDateTime

/**
 * Conditions now. Sunrise and sunset are in the place's local time.
 */
data class CurrentWeather(
    val temperature: Double,
    val feelsLike: Double,
    val condition: WeatherCondition,
    val description: String,
    val humidity: Int,
    val pressure: Int,
    val windSpeed: Double,
    val windDeg: Int,
    val visibility: Int,
    val uvIndex: Double,
    val clouds: Int,
    val isDay: Boolean,
    val sunrise: LocalDateTime,
    val sunset: LocalDateTime,
    val airQuality: AirQuality? = null
)
