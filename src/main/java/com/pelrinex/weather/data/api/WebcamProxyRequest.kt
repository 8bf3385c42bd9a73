/*
 * JSON body asking the proxy for webcams near a location, given as the nearby string.
 */
package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

data class WebcamProxyRequest(
    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("nearby")
    val nearby: String
)
