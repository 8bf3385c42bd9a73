package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Request: track a call to an outside API
data class ApiTrackRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("service")   val service:  String,
    @SerializedName("endpoint")  val endpoint: String
)
