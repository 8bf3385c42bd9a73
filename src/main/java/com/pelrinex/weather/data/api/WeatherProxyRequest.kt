/*
 * Gson-serialized JSON body for a weather proxy request; type is sent under the key endpoint, and
 * the nullable fields default to null when not given.
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class WeatherProxyRequest(
    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("lat")
    val lat: Double? = null,

    @SerializedName("lon")
    val lon: Double? = null,

    @SerializedName("endpoint")
    val type: String,

    @SerializedName("query")
    val query: String? = null,

    @SerializedName("limit")
    val limit: Int? = null,

    @SerializedName("days")
    val days: Int? = null
)
