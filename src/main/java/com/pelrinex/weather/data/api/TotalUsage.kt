package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Total usage breakdown
 */
data class TotalUsage(
    @SerializedName("weather")
    val weather: Int,
    
    @SerializedName("radar")
    val radar: Int,
    
    @SerializedName("webcam")
    val webcam: Int
)
