package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// ========== Usage Record API ==========

/**
 * Request to record usage.
 */
data class UsageRecordRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("request_type")
    val requestType: String
)
