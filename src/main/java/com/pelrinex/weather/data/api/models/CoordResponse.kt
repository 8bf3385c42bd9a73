/*
 * Longitude and latitude of the place the current weather is for.
 */
package com.pelrinex.weather.data.api.models

data class CoordResponse(
    val lon: Double,
    val lat: Double
)
