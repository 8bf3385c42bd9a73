/*
 * Gson model of a photo-approval reply; only success is non-null, and the other fields may be
 * null.
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class PhotoApproveResponse(
    @SerializedName("success")   val success:   Boolean,
    @SerializedName("message")   val message:   String? = null,
    @SerializedName("photo_id")  val photoId:   Int?    = null,
    @SerializedName("error")     val error:     String? = null
)
