package com.pelrinex.weather.data.api

import com.pelrinex.weather.data.api.models.AirQualityResponse
import com.pelrinex.weather.data.api.models.CurrentWeatherResponse
import com.pelrinex.weather.data.api.models.ForecastResponse
import com.pelrinex.weather.data.api.models.GeocodingResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit interface for the Breezy server proxy
 */
interface ServerProxyApiService {

    /**
     * Get current weather for a location
     */
    @POST("bw/proxy/weather.php")
    suspend fun getCurrentWeather(
        @Body request: WeatherProxyRequest
    ): Response<CurrentWeatherResponse>

    /**
     * Get hourly forecast
     */
    @POST("bw/proxy/weather.php")
    suspend fun getForecast(
        @Body request: WeatherProxyRequest
    ): Response<ForecastResponse>

    /**
     * Get air quality data
     */
    @POST("bw/proxy/weather.php")
    suspend fun getAirQuality(
        @Body request: WeatherProxyRequest
    ): Response<AirQualityResponse>

    /**
     * Geocode a location name to coordinates
     */
    @POST("bw/proxy/weather.php")
    suspend fun searchLocation(
        @Body request: WeatherProxyRequest
    ): Response<List<GeocodingResponse>>

    /**
     * Reverse geocode coordinates to location name
     */
    @POST("bw/proxy/weather.php")
    suspend fun reverseGeocode(
        @Body request: WeatherProxyRequest
    ): Response<List<GeocodingResponse>>

    /**
     * Get nearby public webcams via the webcam proxy
     */
    @POST("bw/proxy/webcam.php")
    suspend fun getNearbyWebcams(
        @Body request: WebcamProxyRequest
    ): Response<WebcamProxyResponse>

    /**
     * Fetch the user's wallpaper photos
     */
    @POST("bw/photo_fetch.php")
    suspend fun fetchUserWallpaper(
        @Body request: PhotoFetchRequest
    ): Response<PhotoFetchResponse>

    /**
     * Get pending photos for review
     */
    @POST("bw/photo_pending.php")
    suspend fun getPendingPhotos(
        @Body request: PhotoPendingRequest
    ): Response<PhotoPendingResponse>

    /**
     * Approve or reject a photo
     */
    @POST("bw/photo_approve.php")
    suspend fun approvePhoto(
        @Body request: PhotoApproveRequest
    ): Response<PhotoApproveResponse>

    /**
     * Upload a new photo
     */
    @Multipart
    @POST("bw/photo_upload.php")
    suspend fun uploadPhoto(
        @Part image: MultipartBody.Part,
        @Part("device_id") deviceId: RequestBody,
        @Part("state") state: RequestBody,
        @Part("city") city: RequestBody,
        @Part("weather_group") weatherGroup: RequestBody,
        @Part("temperature") temperature: RequestBody,
        @Part("lat") lat: RequestBody?,
        @Part("lon") lon: RequestBody?
    ): Response<PhotoUploadResponse>

    /**
     * Verify an in-app purchase
     */
    @POST("bw/verify_purchase.php")
    suspend fun verifyPurchase(
        @Body request: PurchaseVerifyRequest
    ): Response<PurchaseVerifyResponse>

    /**
     * All five weather and geocoding calls post to the same weather.php, so only the
     * WeatherProxyRequest body decides what comes back, and it must match the declared response
     * type. Responses are wrapped in Response, so non-2xx statuses return rather than throw.
     */
    companion object {
        // Primary and backup server URLs
        const val PRIMARY_URL = "https://primary.example/"
        // Both URLs keep their trailing slash because Retrofit rejects a base URL without one.
        const val BACKUP_URL = "https://backup.example/"
    }
}
