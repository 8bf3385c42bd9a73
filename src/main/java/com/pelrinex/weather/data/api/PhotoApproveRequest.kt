package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Request: approve photo
data class PhotoApproveRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("photo_id")  val photoId:   Int,
    @SerializedName("action")    val action:    String
)
