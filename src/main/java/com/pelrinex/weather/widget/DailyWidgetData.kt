/*
 * Groups one day's name, high and low temperatures and weather condition.
 */
package com.pelrinex.weather.widget

import com.pelrinex.weather.domain.model.WeatherCondition

data class DailyWidgetData(
    val dayName: String,
    val highTemp: Int,
    val lowTemp: Int,
    val condition: WeatherCondition
)
