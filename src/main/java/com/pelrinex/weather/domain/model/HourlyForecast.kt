/*
 * Holds one hour of forecast values; isDay is kept alongside so a day or night icon can be chosen.
 */
package com.pelrinex.weather.domain.model

import java.time.LocalDateTime

data class HourlyForecast(
    val time: LocalDateTime,
    val temperature: Double,
    val feelsLike: Double,
    val condition: WeatherCondition,
    val precipitationProbability: Int,
    val humidity: Int,
    val windSpeed: Double,
    val isDay: Boolean
)
