package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Request: device id
data class DeviceRequest(
    @SerializedName("device_id") val deviceId: String
)
