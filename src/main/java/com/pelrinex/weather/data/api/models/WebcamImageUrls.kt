/*
 * Optional image URL variants keyed by JSON name; Webcam picks thumbnail, then preview, then icon,
 * and never reads toenail.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class WebcamImageUrls(
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("preview") val preview: String? = null,
    @SerializedName("toenail") val toenail: String? = null
)
