package com.pelrinex.weather.data.api

import com.google.gson.annotations.SerializedName

/**
 * Usage counts, total and per service
 */
data class ServiceStats(
    @SerializedName("total")
    val total: Int,
    
    @SerializedName("by_service")
    val byService: Map<String, Int>
)
