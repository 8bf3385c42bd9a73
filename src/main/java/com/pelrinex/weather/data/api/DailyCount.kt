package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

// Trend point
data class DailyCount(
    @SerializedName("date")  val date:  String,
    @SerializedName("count") val count: Int
)
