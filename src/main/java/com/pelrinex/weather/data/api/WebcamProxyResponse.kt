/*
 * Proxy reply to a webcam request; all three fields default to null, so webcams, error and
 * remaining_webcam_checks may each be absent.
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class WebcamProxyResponse(
    @SerializedName("webcams")
    val webcams: List<WebcamItem>? = null,

    @SerializedName("error")
    val error: String? = null,

    @SerializedName("remaining_webcam_checks")
    val remainingWebcamChecks: Int? = null
)
