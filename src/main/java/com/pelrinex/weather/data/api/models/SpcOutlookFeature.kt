/*
 * Gson model for one outlook feature: an optional type, its properties and an optional geometry
 * whose coordinates are turned into rings.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class SpcOutlookFeature(
    @SerializedName("type") val type: String? = null,
    @SerializedName("properties") val properties: SpcOutlookProperties,
    @SerializedName("geometry") val geometry: SpcOutlookGeometry? = null
)
