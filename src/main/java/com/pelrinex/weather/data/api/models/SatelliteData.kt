/*
 * Satellite section whose infrared frame list may be null or absent.
 */
package com.pelrinex.weather.data.api.models

data class SatelliteData(
    val infrared: List<RadarFrame>?
)
