package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Concentrations in µg/m³.
 */
data class AirQualityComponentsResponse(
    val co: Double,
    val no2: Double,
    val o3: Double,
    val so2: Double,
    @SerializedName("pm2_5") val pm25: Double,
    val pm10: Double
)
