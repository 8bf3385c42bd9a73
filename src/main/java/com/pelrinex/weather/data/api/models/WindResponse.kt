/*
 * Holds wind speed, direction in degrees, and a gust that may be null.
 */
package com.pelrinex.weather.data.api.models

data class WindResponse(
    val speed: Double,
    val deg: Int,
    val gust: Double?
)
