package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Response: photos waiting for review
data class PhotoPendingResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("photos")  val photos:  List<PendingPhoto> = emptyList(),
    @SerializedName("total")   val total:   Int = 0,
    @SerializedName("error")   val error:   String? = null
)
