/*
 * Holds one geocoding result; Gson maps local_names to localNames, and both localNames and state
 * may be null.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class GeocodingResponse(
    val name: String,
    @SerializedName("local_names") val localNames: Map<String, String>?,
    val lat: Double,
    val lon: Double,
    val country: String,
    val state: String?
)
