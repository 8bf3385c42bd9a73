/*
 * Where a webcam stands: optional city, region and country names, plus coordinates held as
 * non-null Double properties.
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class WebcamLocation(
    @SerializedName("city")
    val city: String?,

    @SerializedName("region")
    val region: String?,

    @SerializedName("country")
    val country: String?,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double
)
