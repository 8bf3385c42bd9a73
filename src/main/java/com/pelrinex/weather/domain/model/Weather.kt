/*
 * Bundles one location's current conditions with its hourly and daily forecasts; lastUpdated
 * defaults to the time of construction.
 */
package com.pelrinex.weather.domain.model

import java.time.LocalDateTime

data class Weather(
    val location: Location,
    val current: CurrentWeather,
    val hourlyForecast: List<HourlyForecast>,
    val dailyForecast: List<DailyForecast>,
    val lastUpdated: LocalDateTime = LocalDateTime.now()
)
