/*
 * Top-level forecast reply, whose list holds the ForecastItemResponse entries for city.
 */
package com.pelrinex.weather.data.api.models

data class ForecastResponse(
    val cod: String,
    val message: Int,
    val cnt: Int,
    val list: List<ForecastItemResponse>,
    val city: CityResponse
)
