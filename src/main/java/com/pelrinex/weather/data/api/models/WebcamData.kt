/*
 * Gson maps webcam JSON onto this class, and every field has a default, so a missing key leaves 0
 * or null.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class WebcamData(
    @SerializedName("webcamId") val id: Long = 0,
    @SerializedName("status") val status: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("location") val location: WebcamLocation? = null,
    @SerializedName("images") val images: WebcamImage? = null,
    @SerializedName("player") val player: WebcamPlayer? = null
)
