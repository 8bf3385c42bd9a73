package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Alert properties
 */
data class NwsAlertProperties(

    @SerializedName("@id")
    val alertId: String? = null,

    @SerializedName("@type")
    val alertType: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("areaDesc")
    val areaDesc: String? = null,

    @SerializedName("geocode")
    val geocode: NwsGeocode? = null,

    @SerializedName("affectedZones")
    val affectedZones: List<String>? = null,

    @SerializedName("references")
    val references: List<Any>? = null,

    @SerializedName("sent")
    val sent: String? = null,

    @SerializedName("effective")
    val effective: String? = null,

    @SerializedName("onset")
    val onset: String? = null,

    @SerializedName("expires")
    val expires: String? = null,

    @SerializedName("ends")
    val ends: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("messageType")
    val messageType: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("severity")
    val severity: String? = null,

    @SerializedName("certainty")
    val certainty: String? = null,

    @SerializedName("urgency")
    val urgency: String? = null,

    @SerializedName("event")
    val event: String? = null,

    @SerializedName("sender")
    val sender: String? = null,

    @SerializedName("senderName")
    val senderName: String? = null,

    @SerializedName("headline")
    val headline: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("instruction")
    val instruction: String? = null,

    @SerializedName("response")
    val response: String? = null,

    @SerializedName("parameters")
    val parameters: Map<String, List<String>>? = null
)
