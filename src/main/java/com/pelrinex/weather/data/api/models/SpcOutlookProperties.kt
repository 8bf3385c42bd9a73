/*
 * Gson model for a feature's attributes. Its helpers read dn as a percentage and build a display
 * label from it.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class SpcOutlookProperties(
    @SerializedName("objectid") val objectId: Int? = null,
    @SerializedName("dn") val dn: Int? = null,
    @SerializedName("idp_source") val source: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("label2") val label2: String? = null,
    @SerializedName("stroke") val stroke: String? = null,
    @SerializedName("fill") val fill: String? = null
) {
    /**
     * A missing dn counts as 0.
     */
    fun getProbabilityPercent(): Int = dn ?: 0

    /**
     * Other dn values fall back to label, then to dn as a percent: dn 8 with no label gives "8%".
     */
    fun getDisplayLabel(): String = when (dn) {
        2 -> "2% Tornado"
        5 -> "5% Tornado"
        10 -> "10% Tornado"
        15 -> "15% Tornado"
        30 -> "30% Tornado"
        45 -> "45% Tornado"
        60 -> "60% Tornado"
        else -> label ?: "${dn ?: 0}%"
    }
}
