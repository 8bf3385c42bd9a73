/*
 * Gson model for a feature collection; features defaults to an empty list.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class SpcOutlookResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("features") val features: List<SpcOutlookFeature> = emptyList()
)
