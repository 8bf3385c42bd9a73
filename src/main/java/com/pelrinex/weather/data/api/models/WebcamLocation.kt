/*
 * Holds a webcam's place, read by Gson from the JSON keys city, region, country, latitude and
 * longitude; absent coordinates default to 0.0.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class WebcamLocation(
    @SerializedName("city") val city: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0
)
