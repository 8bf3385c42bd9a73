/*
 * Declares Retrofit GET queries against one map service, with one layer number per Day 1 outlook
 * hazard. Each call returns that layer's features as GeoJSON, parsed into SpcOutlookResponse.
 */
package com.pelrinex.weather.data.api

import com.pelrinex.weather.data.api.models.SpcOutlookResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The default arguments where=1=1 and outFields=* select every feature with all of its fields.
 * Callers may pass other values to filter, but changing f from geojson would change the format
 * that SpcOutlookResponse is parsed from.
 */
interface SpcOutlookApiService {

    // Layer 5 = Day 1 Hail Outlook
    @GET("vector/rest/services/outlooks/SPC_wx_outlks/MapServer/5/query")
    suspend fun getDay1HailOutlook(
        @Query("where") where: String = "1=1",
        @Query("outFields") outFields: String = "*",
        @Query("f") format: String = "geojson"
    ): SpcOutlookResponse

    // Layer 3 = Day 1 Tornado Outlook
    @GET("vector/rest/services/outlooks/SPC_wx_outlks/MapServer/3/query")
    suspend fun getDay1TornadoOutlook(
        @Query("where") where: String = "1=1",
        @Query("outFields") outFields: String = "*",
        @Query("f") format: String = "geojson"
    ): SpcOutlookResponse

    // Layer 2 = Day 1 Significant Tornado Outlook
    @GET("vector/rest/services/outlooks/SPC_wx_outlks/MapServer/2/query")
    suspend fun getDay1SignificantTornadoOutlook(
        @Query("where") where: String = "1=1",
        @Query("outFields") outFields: String = "*",
        @Query("f") format: String = "geojson"
    ): SpcOutlookResponse

    // Layer 7 = Day 1 Wind Outlook
    @GET("vector/rest/services/outlooks/SPC_wx_outlks/MapServer/7/query")
    suspend fun getDay1WindOutlook(
        @Query("where") where: String = "1=1",
        @Query("outFields") outFields: String = "*",
        @Query("f") format: String = "geojson"
    ): SpcOutlookResponse

    companion object {
        const val BASE_URL = "https://mapservices.weather.noaa.gov/"
    }
}
