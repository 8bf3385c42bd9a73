/*
 * One air quality reading: its index and its pollutant concentrations.
 */
package com.pelrinex.weather.data.api.models

data class AirQualityItemResponse(
    val main: AirQualityMainResponse,
    val components: AirQualityComponentsResponse
)
