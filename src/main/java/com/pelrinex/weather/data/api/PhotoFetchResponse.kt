package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Response: a matching user photo, or none
data class PhotoFetchResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("photo")   val photo:   UserPhoto? = null
)
