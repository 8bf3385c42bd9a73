/*
 * Gson maps the JSON keys SAME and UGC into two optional string lists.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class NwsGeocode(
    @SerializedName("SAME") val same: List<String>? = null,
    @SerializedName("UGC") val ugc: List<String>? = null
)
