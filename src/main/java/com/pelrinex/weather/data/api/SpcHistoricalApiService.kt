/*
 * Declares Retrofit GET calls that download storm report CSV files for hail, wind and tornadoes,
 * either for a given date code or for fixed today and yesterday files. Each returns the raw
 * ResponseBody, so the caller must parse the CSV and close the body.
 */
package com.pelrinex.weather.data.api

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Path

interface SpcHistoricalApiService {
    
    /**
     * {dateCode} is placed into the file name, so a code such as 240426 requests
     * climo/reports/240426_rpts_hail.csv.
     */
    @GET("climo/reports/{dateCode}_rpts_hail.csv")
    suspend fun getHailReportsByDate(@Path("dateCode") dateCode: String): ResponseBody
    
    @GET("climo/reports/{dateCode}_rpts_wind.csv")
    suspend fun getWindReportsByDate(@Path("dateCode") dateCode: String): ResponseBody
    
    @GET("climo/reports/{dateCode}_rpts_torn.csv")
    suspend fun getTornadoReportsByDate(@Path("dateCode") dateCode: String): ResponseBody
    
    @GET("climo/reports/today_torn.csv")
    suspend fun getTodayTornadoReports(): ResponseBody
    
    @GET("climo/reports/yesterday_torn.csv")
    suspend fun getYesterdayTornadoReports(): ResponseBody
    
    companion object {
        const val BASE_URL = "https://www.spc.noaa.gov/"
        
        /**
         * List of known significant severe weather dates (YYMMDD format)
         */
        val SIGNIFICANT_DATES = listOf(
            "240426",
            "240427",
            "240507",
            "240521",
            "240525",
            "231209",
            "230331",
            "230424",
            "220405"
        )
    }
}
