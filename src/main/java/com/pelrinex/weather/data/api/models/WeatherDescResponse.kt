/*
 * Plain data holder with a non-null integer id and three non-null strings.
 */
package com.pelrinex.weather.data.api.models

data class WeatherDescResponse(
    val id: Int,
    val main: String,
    val description: String,
    val icon: String
)
