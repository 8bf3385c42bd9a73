/*
 * One frame: a Long time value paired with a path string.
 */
package com.pelrinex.weather.data.api.models

data class RadarFrame(
    val time: Long,
    val path: String
)
