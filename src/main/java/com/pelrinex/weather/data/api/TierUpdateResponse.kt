package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Response after updating tier
 */
data class TierUpdateResponse(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("device_id")
    val deviceId: String,
    
    @SerializedName("tier")
    val tier: String
)
