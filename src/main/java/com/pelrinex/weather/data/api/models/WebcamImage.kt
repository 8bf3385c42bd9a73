/*
 * Two optional image URL sets read by Gson; Webcam uses current first, then daylight.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class WebcamImage(
    @SerializedName("current") val current: WebcamImageUrls? = null,
    @SerializedName("daylight") val daylight: WebcamImageUrls? = null
)
