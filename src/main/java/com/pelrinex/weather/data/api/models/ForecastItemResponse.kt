/*
 * Holds one forecast entry as Gson maps it from JSON, with dt_txt renamed to dtTxt; rain and snow
 * are nullable, so callers must handle their absence.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class ForecastItemResponse(
    val dt: Long,
    val main: MainResponse,
    val weather: List<WeatherDescResponse>,
    val clouds: CloudsResponse,
    val wind: WindResponse,
    val visibility: Int,
    val pop: Double, // probability of precipitation
    val rain: RainResponse?,
    val snow: SnowResponse?,
    val sys: ForecastSysResponse,
    @SerializedName("dt_txt") val dtTxt: String
)
