package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Response: uploaded photo id, or the reason it was refused
data class PhotoUploadResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("id")      val id:      Int?    = null,
    @SerializedName("error")   val error:   String? = null
)
