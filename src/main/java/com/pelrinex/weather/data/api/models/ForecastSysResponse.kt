/*
 * Holds the single pod string that each ForecastItemResponse carries in sys.
 */
package com.pelrinex.weather.data.api.models

data class ForecastSysResponse(
    val pod: String
)
