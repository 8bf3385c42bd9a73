package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Response from usage record.
 */
data class UsageRecordResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("remaining")
    val remaining: Int,
    @SerializedName("current")
    val current: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("tier")
    val tier: String
)
