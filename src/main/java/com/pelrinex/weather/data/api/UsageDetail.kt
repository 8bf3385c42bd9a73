package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Usage details for a specific request type.
 */
data class UsageDetail(
    @SerializedName("used")
    val used: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("remaining")
    val remaining: Int
)
