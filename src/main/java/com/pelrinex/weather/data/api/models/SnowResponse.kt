/*
 * Gson model holding a nullable number read from the JSON key "3h".
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class SnowResponse(
    @SerializedName("3h") val threeHour: Double?
)
