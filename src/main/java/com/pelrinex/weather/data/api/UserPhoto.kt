package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * A user photo returned by the API.
 */
data class UserPhoto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("city")
    val city: String?,
    @SerializedName("weather_group")
    val weatherGroup: String,
    @SerializedName("temperature")
    val temperature: Int,
    
    /** Whether this is the current user's own photo */
    @SerializedName("is_own")
    val isOwn: Boolean = false
)
