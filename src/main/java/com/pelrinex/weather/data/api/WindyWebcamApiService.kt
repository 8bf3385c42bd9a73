/*
 * Deprecated Retrofit interface for calling the webcam service directly; both suspend functions
 * hit the same GET path, one filtering by nearby and the other by box.
 */
package com.pelrinex.weather.data.api

import com.pelrinex.weather.data.api.models.WebcamResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

@Deprecated("Use ServerProxyApiService for webcam access")
interface WindyWebcamApiService {
    
    /**
     * The key goes in a header, and include and limit default to location,images and 50.
     */
    @GET("webcams/api/v3/webcams")
    suspend fun getNearbyWebcams(
        @Header("x-windy-api-key") apiKey: String,
        @Query("nearby") nearby: String,
        @Query("include") include: String = "location,images",
        @Query("limit") limit: Int = 50
    ): WebcamResponse
    
    @GET("webcams/api/v3/webcams")
    suspend fun getWebcamsInBounds(
        @Header("x-windy-api-key") apiKey: String,
        @Query("box") box: String,
        @Query("include") include: String = "location,images",
        @Query("limit") limit: Int = 50
    ): WebcamResponse
    
    companion object {
        /**
         * Retrofit base URL; the relative GET paths above resolve under it.
         */
        const val BASE_URL = "https://api.windy.com/"
    }
}
