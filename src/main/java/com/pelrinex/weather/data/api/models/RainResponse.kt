/*
 * Gson reads the JSON key 3h into a nullable Double, threeHour.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class RainResponse(
    @SerializedName("3h") val threeHour: Double?
)
