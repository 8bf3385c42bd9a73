/*
 * One webcam in a JSON response: a numeric id and title, with optional location and images (read
 * from the key images).
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class WebcamItem(
    @SerializedName("webcamId")
    val webcamId: Long,

    @SerializedName("title")
    val title: String,

    @SerializedName("location")
    val location: WebcamLocation?,

    @SerializedName("images")
    val image: WebcamImage?
)
