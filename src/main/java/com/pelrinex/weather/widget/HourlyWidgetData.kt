/*
 * Groups one hour's label, temperature, condition and whether it falls in daytime.
 */
package com.pelrinex.weather.widget

import com.pelrinex.weather.domain.model.WeatherCondition

data class HourlyWidgetData(
    val hour: String,
    val temp: Int,
    val condition: WeatherCondition,
    val isDay: Boolean
)
