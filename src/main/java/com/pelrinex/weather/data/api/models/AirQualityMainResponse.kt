package com.pelrinex.weather.data.api.models

/**
 * aqi runs from 1 (good) to 5 (very poor).
 */
data class AirQualityMainResponse(
    val aqi: Int
)
