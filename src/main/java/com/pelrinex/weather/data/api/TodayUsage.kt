package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Today's usage breakdown
 */
data class TodayUsage(
    @SerializedName("weather")
    val weather: UsageDetail,
    
    @SerializedName("radar")
    val radar: UsageDetail,
    
    @SerializedName("webcam")
    val webcam: UsageDetail
)
