/*
 * Wraps the JSON webcams array; a missing array yields an empty list.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class WebcamResponse(
    @SerializedName("webcams") val webcams: List<WebcamData> = emptyList()
)
