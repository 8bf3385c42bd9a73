/*
 * Holds two sets of webcam image URLs, current and daylight, either of which may be absent.
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class WebcamImage(
    @SerializedName("current")
    val current: WebcamImageUrls?,

    @SerializedName("daylight")
    val daylight: WebcamImageUrls?
)
