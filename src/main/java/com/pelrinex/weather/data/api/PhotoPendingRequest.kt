package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Request: list photos waiting for review
data class PhotoPendingRequest(
    @SerializedName("device_id") val deviceId: String
)
