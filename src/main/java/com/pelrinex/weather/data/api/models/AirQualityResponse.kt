/*
 * Air quality readings from the proxy, held as one list.
 */
package com.pelrinex.weather.data.api.models

data class AirQualityResponse(
    val list: List<AirQualityItemResponse>
)
