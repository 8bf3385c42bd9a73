package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * A user photo waiting for review.
 */
data class PendingPhoto(
    @SerializedName("id")            val id:           Int,
    @SerializedName("url")           val url:          String,
    @SerializedName("state")         val state:        String,
    @SerializedName("city")          val city:         String?,
    @SerializedName("weather_group") val weatherGroup: String,
    @SerializedName("temperature")   val temperature:  Int
)
