package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Response from the purchase verification endpoint.
 */
data class PurchaseVerifyResponse(
    @SerializedName("valid")
    val valid: Boolean,

    @SerializedName("tier")
    val tier: String? = null,

    @SerializedName("expires")
    val expires: Long? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("error")
    val error: String? = null
)
