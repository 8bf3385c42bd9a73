package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// ========== Usage Status API ==========

/**
 * Response from status endpoint.
 */
data class UsageStatusResponse(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("tier")
    val tier: String,
    @SerializedName("today")
    val today: TodayUsage,
    @SerializedName("totals")
    val totals: TotalUsage,
    @SerializedName("first_seen")
    val firstSeen: String?,
    @SerializedName("last_seen")
    val lastSeen: String?
)
