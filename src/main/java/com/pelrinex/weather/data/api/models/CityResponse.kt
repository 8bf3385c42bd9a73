package com.pelrinex.weather.data.api.models

/**
 * The forecast's place; sunrise and sunset are epoch seconds.
 */
data class CityResponse(
    val sunrise: Long,
    val sunset: Long
)
