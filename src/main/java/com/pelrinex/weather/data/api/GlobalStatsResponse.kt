package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Main stats response
data class GlobalStatsResponse(
    @SerializedName("today")       val today:       ServiceStats,
    @SerializedName("this_month")  val thisMonth:   ServiceStats,
    @SerializedName("all_time")    val allTime:     ServiceStats,
    @SerializedName("daily_trend") val dailyTrend:  List<DailyCount>,
    @SerializedName("devices")     val devices:     DeviceStats,
    @SerializedName("generated_at") val generatedAt: String
)
