package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Request: verify a Play purchase on the server
data class PurchaseVerifyRequest(
    @SerializedName("device_id")      val deviceId:      String,
    @SerializedName("product_id")     val productId:     String,
    @SerializedName("purchase_token") val purchaseToken: String
)
