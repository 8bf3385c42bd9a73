/*
 * Holds nullable type, id and country, with sunrise and sunset always required.
 */
package com.pelrinex.weather.data.api.models

data class SysResponse(
    val type: Int?,
    val id: Int?,
    val country: String?,
    val sunrise: Long,
    val sunset: Long
)
