/*
 * Holds one player's embed link; availability defaults to false when absent.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class WebcamPlayerUrls(
    @SerializedName("available") val available: Boolean = false,
    @SerializedName("embed") val embed: String? = null
)
