/*
 * Builds the app's shared HTTP stack for dependency injection: one OkHttpClient, one Retrofit per
 * base URL, and the API service interfaces created from them. Every Retrofit here gets the same
 * singleton client, so every service call passes through FailoverInterceptor, which acts only on
 * URLs naming the primary or backup host. The interceptor asks ServerUrlManager, a process-wide
 * holder of the active host, which host to use. ServerUrlManager flips to backup on a network
 * error or 5xx response from primary, and returns to primary once five minutes pass without a new
 * failure.
 */
package com.pelrinex.weather.di

import android.util.Log
import com.pelrinex.weather.BuildConfig
import com.pelrinex.weather.data.api.LocalHistoricalApiService
import com.pelrinex.weather.data.api.NwsAlertApiService
import com.pelrinex.weather.data.api.RainViewerApiService
import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.api.SpcHistoricalApiService
import com.pelrinex.weather.data.api.SpcOutlookApiService
import com.pelrinex.weather.data.api.UsageApiService
import com.pelrinex.weather.data.api.WeatherApiService
import com.pelrinex.weather.data.api.WindyWebcamApiService
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Network-related dependency injection module.
 * Provides OkHttpClient, Retrofit instances, and API services.
 */
@Module
object NetworkModule {

    /**
     * Manages private server URL with automatic failover to backup.
     */
    object ServerUrlManager {
        /**
         * Length of the backup window: getCurrentUrl resets to primary once more than 300,000 ms
         * have passed since switchToBackup last ran.
         */
        private const val FAILOVER_RESET_TIME_MS = 5 * 60 * 1000L // 5 minutes

        /**
         * Holds the full base URL with trailing slash; isPrimary compares against this exact
         * primary string, so every set call must use the same spelling.
         */
        private val currentUrl = AtomicReference("https://weather-primary.example/")
        /**
         * Zero means no failover yet; since now minus 0 far exceeds the window, the first
         * getCurrentUrl call sets primary.
         */
        private var lastFailureTime: Long = 0L

        /**
         * Reading the URL can change it: every call, including those made through isPrimary and
         * getActiveServerName, checks the window and may reset to primary. Example: a switch at
         * t=1,000,000 ms means a call at t=1,240,000 (4 min later) still returns backup, while one
         * at t=1,300,001 returns primary.
         */
        fun getCurrentUrl(): String {
            // Reset to primary if enough time has passed since last failure
            if (System.currentTimeMillis() - lastFailureTime > FAILOVER_RESET_TIME_MS) {
                currentUrl.set("https://weather-primary.example/")
            }
            return currentUrl.get()
        }

        /**
         * Records the time first so the next getCurrentUrl measures the window from this failure;
         * calling it again while on backup restarts the five minutes.
         */
        fun switchToBackup() {
            lastFailureTime = System.currentTimeMillis()
            currentUrl.set("https://weather-backup.example/")
        }

        /**
         * Goes through getCurrentUrl, so it also applies the five-minute reset before comparing.
         */
        fun isPrimary(): Boolean = getCurrentUrl() == "https://weather-primary.example/"

        /** Returns the name of the currently active server */
        fun getActiveServerName(): String = if (isPrimary()) "weather-primary.example" else "weather-backup.example (backup)"

        /** Returns when the last failover occurred (0 if never) */
        fun getLastFailoverTime(): Long = lastFailureTime
    }

    /**
     * Interceptor that routes requests to the active server.
     * On connection failure to primary, automatically switches to backup.
     */
    class FailoverInterceptor : Interceptor {
        companion object {
            private const val TAG = "BreezyFailover"
        }

        /**
         * Passes foreign hosts through and rewrites primary URLs to backup while failover is
         * active. It then sends the request; on a primary 5xx or network failure it switches once
         * and retries against backup.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val originalUrl = originalRequest.url.toString()
            
            // Check if this request is going to our server (primary or backup)
            val isOurServer = originalUrl.contains("weather-primary.example") || 
                              originalUrl.contains("weather-backup.example")
            
            // Hosts are matched as substrings of the whole URL string; URLs already naming the
            // backup host skip the rewrite below and are sent as is.
            if (!isOurServer) {
                // Not our server, pass through unchanged
                return chain.proceed(originalRequest)
            }

            // Calling isPrimary here may itself reset the URL to primary if the window has
            // expired.
            Log.d(TAG, "Request to: $originalUrl (primary: ${ServerUrlManager.isPrimary()})")

            // Rewrite URL if we're using backup
            val newUrl = if (!ServerUrlManager.isPrimary() && 
                originalUrl.contains("weather-primary.example")) {
                // Only the host text changes, so the backup receives the same path and query that
                // primary would have.
                val backupUrl = originalUrl.replace("weather-primary.example", "weather-backup.example")
                Log.d(TAG, "Using backup URL: $backupUrl")
                backupUrl
            } else {
                originalUrl
            }

            // The request is rebuilt only when the URL changed, so in the common primary case the
            // original request object goes on unchanged.
            val request = if (newUrl != originalUrl) {
                originalRequest.newBuilder().url(newUrl).build()
            } else {
                originalRequest
            }

            // At most one backup attempt is made per call. After a switch isPrimary is false, so
            // neither branch below fires again until the five-minute reset window has passed.
            return try {
                val response = chain.proceed(request)
                if (response.isSuccessful) {
                    Log.d(TAG, "Request successful: ${response.code}")
                } else if (response.code >= 500 && ServerUrlManager.isPrimary()) {
                    // Server error on primary - try backup
                    Log.w(TAG, "Server error ${response.code}, switching to backup")
                    // The failed primary response is closed before the retry so its body and
                    // connection are released. The retry's response is returned without further
                    // checks, even if it is also an error.
                    response.close()
                    ServerUrlManager.switchToBackup()
                    val backupUrl = originalUrl.replace("weather-primary.example", "weather-backup.example")
                    Log.d(TAG, "Failover URL: $backupUrl")
                    val backupRequest = originalRequest.newBuilder().url(backupUrl).build()
                    return chain.proceed(backupRequest)
                }
                // Non-5xx errors such as 404, and any 5xx from backup, are returned to the caller
                // without failover.
                response
            } catch (e: Exception) {
                // ConnectException, SocketTimeoutException and UnknownHostException all extend
                // IOException, so any IOException counts as a network error; the cause checks also
                // catch other exceptions wrapping a connect or timeout failure.
                val isNetworkError = e is IOException || e is ConnectException || 
                    e is SocketTimeoutException || e is UnknownHostException ||
                    e.cause is ConnectException || e.cause is SocketTimeoutException

                Log.e(TAG, "Request failed: ${e.javaClass.simpleName} - ${e.message}")
                
                // Other exceptions, and any failure while already on backup, are rethrown
                // unchanged so callers see the original error.
                if (!isNetworkError || !ServerUrlManager.isPrimary()) {
                    throw e
                }

                Log.w(TAG, "Network error on primary, switching to backup server")
                ServerUrlManager.switchToBackup()
                
                val backupUrl = originalUrl.replace("weather-primary.example", "weather-backup.example")
                Log.d(TAG, "Failover URL: $backupUrl")

                // Built from originalRequest, not request, so method, headers and body are reused
                // with only the URL swapped.
                val backupRequest = originalRequest.newBuilder()
                    .url(backupUrl)
                    .build()

                try {
                    val response = chain.proceed(backupRequest)
                    Log.d(TAG, "Backup request result: ${response.code}")
                    response
                } catch (backupError: Exception) {
                    // The backup error replaces the primary one; the primary exception survives
                    // only in the log line above.
                    Log.e(TAG, "Backup also failed: ${backupError.message}")
                    throw backupError
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Failover is added first among the application interceptors, so those added after it,
        // including the debug logger, see the already rewritten URL. A primary connect exceeding
        // 10 s fails with an IOException and so triggers failover.
        val builder = OkHttpClient.Builder()
            .addInterceptor(FailoverInterceptor())
            .addInterceptor(StandIn.interceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)

        // Add logging interceptor for debug builds
        if (BuildConfig.DEBUG) {
            // BASIC logs only request and response lines with status and timing, not headers or
            // bodies, and is added only in debug builds.
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }
            builder.addInterceptor(loggingInterceptor)
        }

        return builder.build()
    }

    @Provides
    @Named("weather")
    @Singleton
    fun provideWeatherRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Each Retrofit shares the singleton client, so its timeouts and interceptors apply to
        // every API; Gson converts JSON bodies.
        return Retrofit.Builder()
            .baseUrl("https://api.openweathermap.org/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Named("rainviewer")
    @Singleton
    fun provideRainViewerRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.rainviewer.com/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideWeatherApiService(@Named("weather") retrofit: Retrofit): WeatherApiService {
        return retrofit.create(WeatherApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideRainViewerApiService(@Named("rainviewer") retrofit: Retrofit): RainViewerApiService {
        return retrofit.create(RainViewerApiService::class.java)
    }

    // NWS (National Weather Service) API
    @Provides
    @Named("nws")
    @Singleton
    fun provideNwsRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.weather.gov/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideNwsAlertApiService(@Named("nws") retrofit: Retrofit): NwsAlertApiService {
        return retrofit.create(NwsAlertApiService::class.java)
    }

    // Windy.com Webcams API
    @Provides
    @Named("windy")
    @Singleton
    fun provideWindyRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.windy.com/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideWindyWebcamApiService(@Named("windy") retrofit: Retrofit): WindyWebcamApiService {
        return retrofit.create(WindyWebcamApiService::class.java)
    }

    // NOAA SPC (Storm Prediction Center) Outlook API
    @Provides
    @Named("spc")
    @Singleton
    fun provideSpcRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://mapservices.weather.noaa.gov/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideSpcOutlookApiService(@Named("spc") retrofit: Retrofit): SpcOutlookApiService {
        return retrofit.create(SpcOutlookApiService::class.java)
    }

    // SPC Historical API
    @Provides
    @Named("spcHistorical")
    @Singleton
    fun provideSpcHistoricalRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Without a converter factory, this service can only use body types Retrofit handles on
        // its own, such as ResponseBody.
        return Retrofit.Builder()
            .baseUrl("https://www.spc.noaa.gov/")
            .client(okHttpClient)
            .build()  // No converter
    }

    @Provides
    @Singleton
    fun provideSpcHistoricalApiService(@Named("spcHistorical") retrofit: Retrofit): SpcHistoricalApiService {
        return retrofit.create(SpcHistoricalApiService::class.java)
    }

    // Local Historical API
    @Provides
    @Named("localHistorical")
    @Singleton
    fun provideLocalHistoricalRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Based on the primary host, so during failover calls from this service are rewritten to
        // backup, as are the Usage and Server Proxy services below.
        return Retrofit.Builder()
            .baseUrl("https://weather-primary.example/")
            .client(okHttpClient)
            .build()  // No converter
    }

    @Provides
    @Singleton
    fun provideLocalHistoricalApiService(@Named("localHistorical") retrofit: Retrofit): LocalHistoricalApiService {
        return retrofit.create(LocalHistoricalApiService::class.java)
    }

    // Usage API
    @Provides
    @Named("usage")
    @Singleton
    fun provideUsageRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Same primary base URL, so usage calls follow the failover state too.
        return Retrofit.Builder()
            .baseUrl("https://weather-primary.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideUsageApiService(@Named("usage") retrofit: Retrofit): UsageApiService {
        return retrofit.create(UsageApiService::class.java)
    }

    // Server Proxy API
    @Provides
    @Named("serverProxy")
    @Singleton
    fun provideServerProxyRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Also targets the primary host and therefore shares the same failover routing and
        // five-minute reset.
        return Retrofit.Builder()
            .baseUrl("https://weather-primary.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideServerProxyApiService(@Named("serverProxy") retrofit: Retrofit): ServerProxyApiService {
        return retrofit.create(ServerProxyApiService::class.java)
    }
}
