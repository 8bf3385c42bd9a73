package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Device counts in the global stats
data class DeviceStats(
    @SerializedName("total")        val total:       Int,
    @SerializedName("active_today") val activeToday: Int
)
