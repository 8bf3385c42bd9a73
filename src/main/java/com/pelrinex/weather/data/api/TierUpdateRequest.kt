package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Request to update device tier
 */
data class TierUpdateRequest(
    @SerializedName("device_id")
    val deviceId: String,
    
    @SerializedName("tier")
    val tier: String
)
