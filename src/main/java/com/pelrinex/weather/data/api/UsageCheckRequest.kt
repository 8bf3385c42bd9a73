package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// ========== Usage Check API ==========

/**
 * Request to check if usage is allowed.
 */
data class UsageCheckRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("request_type")
    val requestType: String
)
