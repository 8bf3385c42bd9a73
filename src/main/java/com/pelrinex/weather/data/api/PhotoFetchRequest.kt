package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Request: fetch user's weather photo

data class PhotoFetchRequest(
    @SerializedName("device_id")  val deviceId: String,
    @SerializedName("state")      val state: String,
    @SerializedName("weather_group") val weatherGroup: String,
    @SerializedName("temperature") val temperature: Int
)
