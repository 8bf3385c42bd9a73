/*
 * Declares suspend Retrofit calls that download raw CSV storm reports, one file per report type,
 * for a date code placed into the URL path. The companion holds the host choices and the date
 * codes listed as available.
 */
package com.pelrinex.weather.data.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit interface for fetching historical storm report CSVs (Hail, Wind, Tornado).
 */
interface LocalHistoricalApiService {

    /**
     * Returns the raw body, so callers parse the CSV text themselves.
     */
    @GET("data/historical/hail/{dateCode}_hail.csv")
    suspend fun getHailReportsByDate(@Path("dateCode") dateCode: String): ResponseBody

    @GET("data/historical/wind/{dateCode}_wind.csv")
    suspend fun getWindReportsByDate(@Path("dateCode") dateCode: String): ResponseBody

    @GET("data/historical/tornadoes/{dateCode}_torn.csv")
    suspend fun getTornadoReportsByDate(@Path("dateCode") dateCode: String): ResponseBody

    companion object {
        const val PRIMARY_BASE_URL = "https://primary-data.example/"
        const val BACKUP_BASE_URL = "https://backup-data.example/"
        const val BASE_URL = PRIMARY_BASE_URL

        /**
         * These methods don't check a request against this list.
         */
        val AVAILABLE_DATES = listOf(
            "240426", "240427", "240507", "240521", "240525",
            "231209", "230331", "230424", "220405"
        )
    }
}
