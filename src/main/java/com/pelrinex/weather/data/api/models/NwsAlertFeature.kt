package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

//Single alert feature from NWS response

/**
 * Single alert feature
 */
data class NwsAlertFeature(

    @SerializedName("id")
    val id: String,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("geometry")
    val geometry: NwsGeometry? = null,

    @SerializedName("properties")
    val properties: NwsAlertProperties
)
