/*
 * Holds the live and day player links; each is null when the JSON omits it.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class WebcamPlayer(
    @SerializedName("live") val live: WebcamPlayerUrls? = null,
    @SerializedName("day") val day: WebcamPlayerUrls? = null
)
