package com.pelrinex.weather.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * API service for Breezy Weather usage tracking.
 * 
 * Endpoints:
 * - POST /bw/check.php  - Check if request allowed
 * - POST /bw/record.php - Record a usage
 * - POST /bw/status.php - Get device usage status
 * - POST /bw/track.php  - Track API call usage
 * - POST /bw/tier.php   - Update tier
 * - GET  /bw/stats.php  - Global statistics
 */
interface UsageApiService {
    
    /**
     * Check if a request is allowed under current usage limits.
     */
    @POST("bw/check.php")
    suspend fun checkUsage(@Body request: UsageCheckRequest): UsageCheckResponse
    
    /**
     * Record a usage event.
     */
    @POST("bw/record.php")
    suspend fun recordUsage(@Body request: UsageRecordRequest): UsageRecordResponse
    
    /**
     * Get comprehensive usage status for a device.
     */
    @POST("bw/status.php")
    suspend fun getStatus(@Body request: DeviceRequest): UsageStatusResponse
    
    /**
     * Get global statistics.
     */
    @GET("bw/stats.php")
    suspend fun getGlobalStats(): GlobalStatsResponse
    
    /**
     * Track an API call.
     */
    @POST("bw/track.php")
    suspend fun trackApiCall(@Body request: ApiTrackRequest): ApiTrackResponse
    
    /**
     * Update user's tier.
     */
    @POST("bw/tier.php")
    suspend fun updateTier(@Body request: TierUpdateRequest): TierUpdateResponse

    /**
     * The endpoint paths above have no leading slash, so each one resolves under this base. A path
     * with a leading slash would resolve from the host root and drop any path segment in the base.
     */
    companion object {
        /**
         * This must end in a slash: Retrofit rejects a base URL without one. Each endpoint
         * resolves to this value plus its path, for example BASE_URL followed by bw/check.php.
         */
        const val BASE_URL = "https://usage-service.example/"
    }
}
