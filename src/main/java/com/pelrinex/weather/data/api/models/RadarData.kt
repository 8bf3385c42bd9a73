/*
 * Splits radar frames into two lists, one past and one nowcast.
 */
package com.pelrinex.weather.data.api.models

data class RadarData(
    val past: List<RadarFrame>,
    val nowcast: List<RadarFrame>
)
