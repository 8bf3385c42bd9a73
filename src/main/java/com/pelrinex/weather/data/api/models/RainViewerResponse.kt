/*
 * Top-level response: version, generation time, host, radar frames, optional satellite data.
 */
package com.pelrinex.weather.data.api.models

data class RainViewerResponse(
    val version: String,
    val generated: Long,
    val host: String,
    val radar: RadarData,
    val satellite: SatelliteData?
)
