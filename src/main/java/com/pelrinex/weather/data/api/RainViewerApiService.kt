package com.pelrinex.weather.data.api

import com.pelrinex.weather.data.api.models.RainViewerResponse

import retrofit2.http.GET

/**
 * RainViewer Radar API Service
 */
interface RainViewerApiService {
    
    /**
     * Get available radar data timestamps and tile host
     */
    @GET("public/weather-maps.json")
    suspend fun getRadarData(): RainViewerResponse
    
    companion object {
        const val BASE_URL = "https://api.rainviewer.com/"
        
        /**
         * Generate tile URL for a given radar frame
         * @param host Tile host from API response
         * @param path Frame path from API response  
         * @param z Zoom level
         * @param x Tile X coordinate
         * @param y Tile Y coordinate
         * @return Full tile URL
         */
        fun getTileUrl(host: String, path: String, z: Int, x: Int, y: Int): String {
            // Host and path are joined with no separator, so any slash between them comes from the
            // response values. For z=3, x=4, y=2 the URL ends "/256/3/4/2/6/1_1.png".
            return "$host$path/256/$z/$x/$y/6/1_1.png"
        }
    }
}
