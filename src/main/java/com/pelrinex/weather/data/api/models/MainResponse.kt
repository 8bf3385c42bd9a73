/*
 * Holds the temperature, pressure and humidity block read by Gson, where SerializedName maps
 * snake_case keys; only the two level fields are nullable.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class MainResponse(
    val temp: Double,
    @SerializedName("feels_like") val feelsLike: Double,
    @SerializedName("temp_min") val tempMin: Double,
    @SerializedName("temp_max") val tempMax: Double,
    val pressure: Int,
    val humidity: Int,
    @SerializedName("sea_level") val seaLevel: Int?,
    @SerializedName("grnd_level") val grndLevel: Int?
)
