package com.pelrinex.weather.domain.model

import java.time.LocalDateTime

/**
 * One forecast day; precipitation is the day's highest chance in percent.
 */
data class DailyForecast(
    val date: LocalDateTime,
    val tempHigh: Double,
    val tempLow: Double,
    val condition: WeatherCondition,
    val conditionDescription: String,
    val precipitation: Int,
    val humidity: Int,
    val windSpeed: Double,
    val sunrise: LocalDateTime,
    val sunset: LocalDateTime,
    val uvIndex: Double
)
