/*
 * Preview and thumbnail image URL strings for one webcam image set; both may be null.
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class WebcamImageUrls(
    @SerializedName("preview")
    val preview: String?,

    @SerializedName("thumbnail")
    val thumbnail: String?
)
