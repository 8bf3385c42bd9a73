package com.pelrinex.weather.data.api

import com.pelrinex.weather.data.api.models.NwsAlertResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * NWS Alert API Service
 *
 * Endpoints:
 *  - GET /alerts/active?point={lat},{lon}  → alerts for specific location
 *  - GET /alerts/active/zone/{zoneId}       → alerts by NWS zone
 *  - GET /alerts/active?area={state}        → alerts by state
 *  - GET /alerts/active                     → all active alerts (national)
 */
interface NwsAlertApiService {

    /**
     * Get active alerts for a specific geographic point.
     * @param point "latitude,longitude" e.g. "33.749,-84.388"
     */
    @GET("alerts/active")
    @Headers("User-Agent: Breezy Weather App (contact@app-mail.example)")
    suspend fun getActiveAlerts(
        @Query("point") point: String
    ): NwsAlertResponse

    /**
     * Get active alerts filtered by area (state or multiple states), event type, or severity.
     */
    @GET("alerts/active")
    @Headers("User-Agent: Breezy Weather App (contact@app-mail.example)")
    suspend fun getActiveAlertsInArea(
        @Query("area") area: String? = null,
        @Query("event") event: String? = null,
        @Query("severity") severity: String? = null,
        @Query("status") status: String? = "actual"
    ): NwsAlertResponse

    /**
     * Get active alerts for a specific NWS forecast zone.
     */
    @GET("alerts/active/zone/{zoneId}")
    @Headers("User-Agent: Breezy Weather App (contact@app-mail.example)")
    suspend fun getAlertsByZone(
        @Path("zoneId") zoneId: String
    ): NwsAlertResponse

    /**
     * Get all active alerts nationwide.
     */
    @GET("alerts/active")
    @Headers("User-Agent: Breezy Weather App (contact@app-mail.example)")
    suspend fun getAllActiveAlerts(): NwsAlertResponse

    companion object {
        /**
         * Retrofit resolves the relative paths above against this. The trailing slash keeps
         * "alerts/active" appended instead of replacing the path.
         */
        const val BASE_URL = "https://api.weather.gov/"
        /**
         * These are exact NWS event names for the event query, so the spelling and case must match
         * the service.
         */
        val TORNADO_EVENTS = listOf("Tornado Warning", "Tornado Watch", "Tornado Emergency")
        val SEVERE_STORM_EVENTS = listOf("Severe Thunderstorm Warning", "Severe Thunderstorm Watch")
        val FLOOD_EVENTS = listOf("Flash Flood Warning", "Flash Flood Watch", "Flood Warning", "Flood Watch")
    }
}
