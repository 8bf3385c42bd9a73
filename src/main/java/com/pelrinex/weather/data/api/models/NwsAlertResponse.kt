package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

// National Weather Service alert response models

data class NwsAlertResponse(
    @SerializedName("@context") val context: Any? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("features") val features: List<NwsAlertFeature> = emptyList(),
    @SerializedName("title") val title: String? = null,
    @SerializedName("updated") val updated: String? = null
)
