package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Response from usage check.
 */
data class UsageCheckResponse(
    @SerializedName("allowed")
    val allowed: Boolean,
    @SerializedName("remaining")
    val remaining: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("current")
    val current: Int,
    @SerializedName("tier")
    val tier: String,
    @SerializedName("request_type")
    val requestType: String
)
