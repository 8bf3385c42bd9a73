package com.pelrinex.weather.data.api.models

/**
 * Cloud cover in percent.
 */
data class CloudsResponse(
    val all: Int
)
