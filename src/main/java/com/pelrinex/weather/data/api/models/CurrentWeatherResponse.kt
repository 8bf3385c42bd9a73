package com.pelrinex.weather.data.api.models

/**
 * Current weather as the proxy returns it. timezone is the offset from UTC in seconds.
 */
data class CurrentWeatherResponse(
    val coord: CoordResponse,
    val weather: List<WeatherDescResponse>,
    val main: MainResponse,
    val visibility: Int,
    val wind: WindResponse,
    val clouds: CloudsResponse,
    val dt: Long,
    val sys: SysResponse,
    val timezone: Int,
    val name: String
)
