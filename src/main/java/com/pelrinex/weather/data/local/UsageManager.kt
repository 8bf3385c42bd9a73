/*
 * Tracks per-device daily usage of weather requests, radar views and webcam views against per-tier
 * limits, storing counters, tier and sync details in a preferences DataStore. Each check method
 * asks the usage server first, may raise the stored tier from its answer, and falls back to a
 * local check against stored counters when the call or the write throws. Record methods report
 * usage to the server, ignore any failure, and then always bump the local counters. Local checks
 * and record methods call resetIfNewDay before reading or writing counters, so counters from an
 * earlier day are zeroed first. The StateFlows expose the server last used, the last sync time and
 * the latest global stats.
 */
package com.pelrinex.weather.data.local

import android.content.Context
import android.provider.Settings
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.pelrinex.weather.data.api.ApiTrackRequest
import com.pelrinex.weather.data.api.DeviceRequest
import com.pelrinex.weather.data.api.GlobalStatsResponse
import com.pelrinex.weather.data.api.TierUpdateRequest
import com.pelrinex.weather.data.api.UsageApiService
import com.pelrinex.weather.data.api.UsageCheckRequest
import com.pelrinex.weather.data.api.UsageRecordRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class UsageManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val usageApi: UsageApiService
) {
    private val dataStore = context.usageDataStore

    /**
     * Computed once on first access and sent with every server request; a null ANDROID_ID becomes
     * the literal "unknown".
     */
    val deviceId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
    }

    /**
     * getLimitsForTier maps BASIC to these values; the interval is in milliseconds, so 30_000L
     * means at least 30 seconds between weather fetches.
     */
    object BasicTierLimits {
        const val WEATHER_REQUESTS_PER_DAY = 50
        const val RADAR_VIEWS_PER_DAY = 20
        const val WEBCAM_VIEWS_PER_DAY = 5
        const val MIN_REFRESH_INTERVAL_MS = 30_000L
    }

    object FreeTierLimits {
        const val WEATHER_REQUESTS_PER_DAY = 15
        const val RADAR_VIEWS_PER_DAY = 5
        /**
         * A zero cap makes canViewWebcamsLocal deny every FREE webcam view offline before it
         * compares counts.
         */
        const val WEBCAM_VIEWS_PER_DAY = 0
        const val MIN_REFRESH_INTERVAL_MS = 60_000L
    }

    object ProTierLimits {
        const val WEATHER_REQUESTS_PER_DAY = 500
        const val RADAR_VIEWS_PER_DAY = 100
        const val WEBCAM_VIEWS_PER_DAY = 1000
        const val MIN_REFRESH_INTERVAL_MS = 10_000L
    }

    /**
     * Effectively unlimited daily caps, and the check methods return before reading them. Only the
     * 1_000 ms refresh gap is enforced, in canMakeWeatherRequest.
     */
    object GodTierLimits {
        const val WEATHER_REQUESTS_PER_DAY = 999999
        const val RADAR_VIEWS_PER_DAY = 999999
        const val WEBCAM_VIEWS_PER_DAY = 999999
        const val MIN_REFRESH_INTERVAL_MS = 1_000L
    }

    object PremiumLimits {
        const val WEATHER_REQUESTS_PER_DAY = 500
        const val RADAR_VIEWS_PER_DAY = 100
        const val MIN_REFRESH_INTERVAL_MS = 10_000L
    }

    object Servers {
        const val PRIMARY = "https://primary-server.example/"
        const val BACKUP = "https://backup-server.example/"
        const val PRIMARY_HISTORICAL = "https://primary-server.example/data/historical/"
        const val BACKUP_HISTORICAL = "https://backup-server.example/historical/"
    }

    // Keys
    object Keys {
        /**
         * The three daily counters are zeroed by resetIfNewDay whenever LAST_REQUEST_DATE differs
         * from todayString. The all-time total is never reset.
         */
        val WEATHER_REQUESTS_TODAY = intPreferencesKey("weather_requests_today")
        val RADAR_VIEWS_TODAY = intPreferencesKey("radar_views_today")
        val WEBCAM_VIEWS_TODAY = intPreferencesKey("webcam_views_today")
        val LAST_REQUEST_DATE = stringPreferencesKey("last_request_date")
        val LAST_WEATHER_FETCH_TIME = longPreferencesKey("last_weather_fetch_time")
        val SUBSCRIPTION_TIER = stringPreferencesKey("subscription_tier")
        val TOTAL_REQUESTS_ALL_TIME = longPreferencesKey("total_requests_all_time")
        val USE_LOCAL_HISTORICAL_DATA = booleanPreferencesKey("use_local_historical_data")
        val LAST_API_SERVER = stringPreferencesKey("last_api_server")
        val LAST_SYNC_TIME = longPreferencesKey("last_sync_time")
    }

    /**
     * Holds a server URL or the literal "offline", which syncWithServer sets after a failed sync.
     */
    private val _activeServer = MutableStateFlow(Servers.PRIMARY)
    val activeServer: StateFlow<String> = _activeServer

    /**
     * Epoch milliseconds of the last sync attempt that reached the DataStore write, or 0 before
     * any.
     */
    private val _lastSyncTime = MutableStateFlow(0L)
    val lastSyncTime: StateFlow<Long> = _lastSyncTime

    /**
     * Stays null until fetchGlobalStats succeeds; a later failed fetch keeps the previous value.
     */
    private val _globalStats = MutableStateFlow<GlobalStatsResponse?>(null)
    val globalStats: StateFlow<GlobalStatsResponse?> = _globalStats

    /**
     * Missing keys read as zero or empty. Every write of SUBSCRIPTION_TIER in this class stores an
     * enum constant's name, so valueOf gets a name it can parse.
     */
    val usageStats: Flow<UsageStats> = dataStore.data.map { prefs ->
        UsageStats(
            weatherRequestsToday = prefs[Keys.WEATHER_REQUESTS_TODAY] ?: 0,
            radarViewsToday = prefs[Keys.RADAR_VIEWS_TODAY] ?: 0,
            webcamViewsToday = prefs[Keys.WEBCAM_VIEWS_TODAY] ?: 0,
            lastRequestDate = prefs[Keys.LAST_REQUEST_DATE] ?: "",
            lastWeatherFetchTime = prefs[Keys.LAST_WEATHER_FETCH_TIME] ?: 0L,
            subscriptionTier = SubscriptionTier.valueOf(prefs[Keys.SUBSCRIPTION_TIER] ?: SubscriptionTier.FREE.name),
            totalRequestsAllTime = prefs[Keys.TOTAL_REQUESTS_ALL_TIME] ?: 0L
        )
    }

    /**
     * Defaults to true while the preference has never been written, matching
     * getUseLocalHistoricalData.
     */
    val useLocalHistoricalData: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.USE_LOCAL_HISTORICAL_DATA] ?: true
    }

    /**
     * Server counts replace the local counters. LAST_REQUEST_DATE is set to today in the same
     * edit, so a later resetIfNewDay on the same day keeps these counts instead of zeroing them.
     */
    suspend fun syncWithServer() {
        val now = System.currentTimeMillis()
        var serverUsed = Servers.PRIMARY
        
        try {
            val response = usageApi.getStatus(DeviceRequest(deviceId))
            
            // Any tier name the enum does not know becomes FREE instead of failing the whole sync.
            val tier = try { SubscriptionTier.valueOf(response.tier) } catch (e: Exception) { SubscriptionTier.FREE }
            
            dataStore.edit { prefs ->
                prefs[Keys.WEATHER_REQUESTS_TODAY] = response.today.weather.used
                prefs[Keys.RADAR_VIEWS_TODAY] = response.today.radar.used
                prefs[Keys.WEBCAM_VIEWS_TODAY] = response.today.webcam.used
                prefs[Keys.SUBSCRIPTION_TIER] = tier.name
                prefs[Keys.LAST_REQUEST_DATE] = todayString
                prefs[Keys.LAST_API_SERVER] = serverUsed
                prefs[Keys.LAST_SYNC_TIME] = now
            }
            
            _activeServer.value = serverUsed
            _lastSyncTime.value = now
            
        } catch (e: Exception) {
            // Primary server unreachable
            serverUsed = Servers.BACKUP
            try {
                dataStore.edit { prefs ->
                    prefs[Keys.LAST_API_SERVER] = "${Servers.PRIMARY} (offline)"
                    prefs[Keys.LAST_SYNC_TIME] = now
                }
                _activeServer.value = "offline"
                _lastSyncTime.value = now
            } catch (e2: Exception) {
                // Reached only if the DataStore write fails too; lastSyncTime then keeps its
                // previous value.
                _activeServer.value = "offline"
            }
        }
    }

    /**
     * Picks the backup historical URL only after a failed sync has stored the offline marker. A
     * missing key counts as the primary server.
     */
    suspend fun getHistoricalDataUrl(): String {
        val prefs = dataStore.data.first()
        val lastServer = prefs[Keys.LAST_API_SERVER] ?: Servers.PRIMARY
        
        return when {
            lastServer.contains("offline") -> Servers.BACKUP_HISTORICAL
            else -> Servers.PRIMARY_HISTORICAL
        }
    }

    suspend fun getServerStatus(): ServerStatus {
        val prefs = dataStore.data.first()
        return ServerStatus(
            lastServer = prefs[Keys.LAST_API_SERVER] ?: "unknown",
            lastSyncTime = prefs[Keys.LAST_SYNC_TIME] ?: 0L
        )
    }

    /**
     * A missing date is also unequal to today, so the first call on a fresh install writes zeros
     * and sets the date. todayString uses the device's local date in ISO yyyy-MM-dd form.
     */
    private suspend fun resetIfNewDay() {
        val prefs = dataStore.data.first()
        val lastDate = prefs[Keys.LAST_REQUEST_DATE]
        
        if (lastDate != todayString) {
            dataStore.edit { p ->
                p[Keys.WEATHER_REQUESTS_TODAY] = 0
                p[Keys.RADAR_VIEWS_TODAY] = 0
                p[Keys.WEBCAM_VIEWS_TODAY] = 0
                p[Keys.LAST_REQUEST_DATE] = todayString
            }
        }
    }

    val todayString: String
        get() = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)

    /**
     * The when has no else branch, so it covers every SubscriptionTier constant; a new constant
     * must get a branch here.
     */
    fun getLimitsForTier(tier: SubscriptionTier): TierLimits = when (tier) {
        SubscriptionTier.FREE -> TierLimits(
            weatherRequestsPerDay = FreeTierLimits.WEATHER_REQUESTS_PER_DAY,
            radarViewsPerDay = FreeTierLimits.RADAR_VIEWS_PER_DAY,
            webcamViewsPerDay = FreeTierLimits.WEBCAM_VIEWS_PER_DAY,
            minRefreshIntervalMs = FreeTierLimits.MIN_REFRESH_INTERVAL_MS
        )

        SubscriptionTier.BASIC -> TierLimits(
            weatherRequestsPerDay = BasicTierLimits.WEATHER_REQUESTS_PER_DAY,
            radarViewsPerDay = BasicTierLimits.RADAR_VIEWS_PER_DAY,
            webcamViewsPerDay = BasicTierLimits.WEBCAM_VIEWS_PER_DAY,
            minRefreshIntervalMs = BasicTierLimits.MIN_REFRESH_INTERVAL_MS
        )

        SubscriptionTier.PRO -> TierLimits(
            weatherRequestsPerDay = ProTierLimits.WEATHER_REQUESTS_PER_DAY,
            radarViewsPerDay = ProTierLimits.RADAR_VIEWS_PER_DAY,
            webcamViewsPerDay = ProTierLimits.WEBCAM_VIEWS_PER_DAY,
            minRefreshIntervalMs = ProTierLimits.MIN_REFRESH_INTERVAL_MS
        )

        SubscriptionTier.GOD -> TierLimits(
            weatherRequestsPerDay = GodTierLimits.WEATHER_REQUESTS_PER_DAY,
            radarViewsPerDay = GodTierLimits.RADAR_VIEWS_PER_DAY,
            webcamViewsPerDay = GodTierLimits.WEBCAM_VIEWS_PER_DAY,
            minRefreshIntervalMs = GodTierLimits.MIN_REFRESH_INTERVAL_MS
        )
    }

    /**
     * GOD skips the server and the daily cap but still has to wait the refresh gap. For example, a
     * last fetch 400 ms ago gives TooSoon(1_000 - 400 = 600).
     */
    suspend fun canMakeWeatherRequest(): UsageCheckResult {
        val stats = usageStats.first()
        
        // GOD tier bypass
        if (stats.subscriptionTier == SubscriptionTier.GOD) {
            val limits = getLimitsForTier(SubscriptionTier.GOD)
            val now = System.currentTimeMillis()
            val timeSinceLast = now - stats.lastWeatherFetchTime
            
            return if (timeSinceLast < limits.minRefreshIntervalMs) {
                UsageCheckResult.TooSoon(limits.minRefreshIntervalMs - timeSinceLast)
            } else {
                UsageCheckResult.Allowed(999999, SubscriptionTier.GOD)
            }
        }

        // Check with server for tier verification
        try {
            // Any exception from this call or from the tier write below sends control to
            // canMakeWeatherRequestLocal, which judges by the stored tier.
            val response = usageApi.checkUsage(UsageCheckRequest(deviceId, "weather"))
            val tier = try { SubscriptionTier.valueOf(response.tier) } catch (e: Exception) { SubscriptionTier.FREE }
            
            // Update local tier unless the server reports a lower one
            if (tier.ordinal >= stats.subscriptionTier.ordinal) {
                dataStore.edit { prefs -> prefs[Keys.SUBSCRIPTION_TIER] = tier.name }
            }
            
            // Stats are read again after the possible tier write, though only lastWeatherFetchTime
            // is used from them.
            val currentStats = usageStats.first()
            // The refresh gap comes from the tier the server reported, even when the comparison
            // above left the stored tier unchanged.
            val limits = getLimitsForTier(tier)
            val now = System.currentTimeMillis()
            val timeSinceLast = now - currentStats.lastWeatherFetchTime
            
            // A server denial takes priority over TooSoon. When allowed, the server's remaining
            // count is passed through unchanged.
            return when {
                !response.allowed -> UsageCheckResult.LimitReached("weather", response.current, response.limit, tier)
                timeSinceLast < limits.minRefreshIntervalMs -> UsageCheckResult.TooSoon(limits.minRefreshIntervalMs - timeSinceLast)
                else -> UsageCheckResult.Allowed(response.remaining, tier)
            }
        } catch (e: Exception) {
            // Offline fallback - use local limits
            return canMakeWeatherRequestLocal()
        }
    }

    /**
     * Remaining counts the request about to be made. With FREE and 10 requests today, the result
     * is Allowed(15 - 10 - 1 = 4). With the last fetch 45_000 ms ago, the result is TooSoon(60_000
     * - 45_000 = 15_000).
     */
    private suspend fun canMakeWeatherRequestLocal(): UsageCheckResult {
        resetIfNewDay()
        val stats = usageStats.first()
        val limits = getLimitsForTier(stats.subscriptionTier)
        val now = System.currentTimeMillis()
        val timeSinceLast = now - stats.lastWeatherFetchTime
        
        return when {
            stats.weatherRequestsToday >= limits.weatherRequestsPerDay -> 
                UsageCheckResult.LimitReached("weather", stats.weatherRequestsToday, limits.weatherRequestsPerDay, stats.subscriptionTier)
            timeSinceLast < limits.minRefreshIntervalMs ->
                UsageCheckResult.TooSoon(limits.minRefreshIntervalMs - timeSinceLast)
            else ->
                UsageCheckResult.Allowed(limits.weatherRequestsPerDay - stats.weatherRequestsToday - 1, stats.subscriptionTier)
        }
    }

    /**
     * Unlike the weather check, radar has no minimum interval, so only the daily cap decides.
     */
    suspend fun canViewRadar(): UsageCheckResult {
        val stats = usageStats.first()
        
        // GOD tier bypass
        if (stats.subscriptionTier == SubscriptionTier.GOD) {
            return UsageCheckResult.Allowed(999999, SubscriptionTier.GOD)
        }

        // Check with server
        try {
            val response = usageApi.checkUsage(UsageCheckRequest(deviceId, "radar"))
            val tier = try { SubscriptionTier.valueOf(response.tier) } catch (e: Exception) { SubscriptionTier.FREE }
            
            // The stored tier is overwritten only when the server tier's ordinal is at least the
            // stored one's, the same rule as the weather and webcam checks.
            if (tier.ordinal >= stats.subscriptionTier.ordinal) {
                dataStore.edit { prefs -> prefs[Keys.SUBSCRIPTION_TIER] = tier.name }
            }
            
            return if (!response.allowed) {
                UsageCheckResult.LimitReached("radar", response.current, response.limit, tier)
            } else {
                UsageCheckResult.Allowed(response.remaining, tier)
            }
        } catch (e: Exception) {
            return canViewRadarLocal()
        }
    }

    /**
     * For example, FREE with 5 views already gives LimitReached("radar", 5, 5, FREE), and with 3
     * views gives Allowed(5 - 3 - 1 = 1).
     */
    private suspend fun canViewRadarLocal(): UsageCheckResult {
        resetIfNewDay()
        val stats = usageStats.first()
        val limits = getLimitsForTier(stats.subscriptionTier)
        
        return if (stats.radarViewsToday >= limits.radarViewsPerDay) {
            UsageCheckResult.LimitReached("radar", stats.radarViewsToday, limits.radarViewsPerDay, stats.subscriptionTier)
        } else {
            UsageCheckResult.Allowed(limits.radarViewsPerDay - stats.radarViewsToday - 1, stats.subscriptionTier)
        }
    }

    /**
     * The local count is incremented whether or not the server call succeeds. The stored fetch
     * time drives the TooSoon checks.
     */
    suspend fun recordWeatherRequest() {
        // Record on server
        try {
            usageApi.recordUsage(UsageRecordRequest(deviceId, "weather"))
        } catch (e: Exception) {
            // Server unreachable; the local count still applies
        }
        
        // Record locally
        resetIfNewDay()
        dataStore.edit { prefs ->
            prefs[Keys.WEATHER_REQUESTS_TODAY] = (prefs[Keys.WEATHER_REQUESTS_TODAY] ?: 0) + 1
            prefs[Keys.LAST_WEATHER_FETCH_TIME] = System.currentTimeMillis()
            prefs[Keys.LAST_REQUEST_DATE] = todayString
            prefs[Keys.TOTAL_REQUESTS_ALL_TIME] = (prefs[Keys.TOTAL_REQUESTS_ALL_TIME] ?: 0L) + 1
        }
    }

    /**
     * Radar views store no timestamp, which fits canViewRadar having no refresh interval.
     */
    suspend fun recordRadarView() {
        try {
            usageApi.recordUsage(UsageRecordRequest(deviceId, "radar"))
        } catch (e: Exception) {
            // Server unreachable; the local count still applies
        }
        
        resetIfNewDay()
        dataStore.edit { prefs ->
            prefs[Keys.RADAR_VIEWS_TODAY] = (prefs[Keys.RADAR_VIEWS_TODAY] ?: 0) + 1
            prefs[Keys.LAST_REQUEST_DATE] = todayString
        }
    }

    /**
     * Has the same structure as canViewRadar, but the server is asked about "webcam" usage.
     */
    suspend fun canViewWebcams(): UsageCheckResult {
        val stats = usageStats.first()
        
        // GOD tier bypass
        if (stats.subscriptionTier == SubscriptionTier.GOD) {
            return UsageCheckResult.Allowed(999999, SubscriptionTier.GOD)
        }

        // Check with server
        try {
            val response = usageApi.checkUsage(UsageCheckRequest(deviceId, "webcam"))
            val tier = try { SubscriptionTier.valueOf(response.tier) } catch (e: Exception) { SubscriptionTier.FREE }
            
            if (tier.ordinal >= stats.subscriptionTier.ordinal) {
                dataStore.edit { prefs -> prefs[Keys.SUBSCRIPTION_TIER] = tier.name }
            }
            
            return if (!response.allowed) {
                UsageCheckResult.LimitReached("webcam", response.current, response.limit, tier)
            } else {
                UsageCheckResult.Allowed(response.remaining, tier)
            }
        } catch (e: Exception) {
            return canViewWebcamsLocal()
        }
    }

    private suspend fun canViewWebcamsLocal(): UsageCheckResult {
        resetIfNewDay()
        val stats = usageStats.first()
        val limits = getLimitsForTier(stats.subscriptionTier)
        
        return when {
            // Checked first so a zero-cap tier is denied with current and limit both 0, whatever
            // the stored count is.
            limits.webcamViewsPerDay == 0 -> UsageCheckResult.LimitReached("webcam", 0, 0, stats.subscriptionTier)
            stats.webcamViewsToday >= limits.webcamViewsPerDay -> 
                UsageCheckResult.LimitReached("webcam", stats.webcamViewsToday, limits.webcamViewsPerDay, stats.subscriptionTier)
            else -> 
                UsageCheckResult.Allowed(limits.webcamViewsPerDay - stats.webcamViewsToday - 1, stats.subscriptionTier)
        }
    }

    suspend fun recordWebcamView() {
        try {
            usageApi.recordUsage(UsageRecordRequest(deviceId, "webcam"))
        } catch (e: Exception) {
            // Server unreachable; the local count still applies
        }
        
        resetIfNewDay()
        dataStore.edit { prefs ->
            prefs[Keys.WEBCAM_VIEWS_TODAY] = (prefs[Keys.WEBCAM_VIEWS_TODAY] ?: 0) + 1
            prefs[Keys.LAST_REQUEST_DATE] = todayString
        }
    }

    /**
     * Fire-and-forget reporting. The endpoint defaults to an empty string, and errors never reach
     * the caller.
     */
    suspend fun trackApiCall(service: String, endpoint: String = "") {
        try {
            usageApi.trackApiCall(ApiTrackRequest(deviceId, service, endpoint))
        } catch (e: Exception) {
            // Tracking failures are ignored
        }
    }

    /**
     * Returns null on any exception and leaves globalStats unchanged in that case.
     */
    suspend fun fetchGlobalStats(): GlobalStatsResponse? {
        return try {
            val stats = usageApi.getGlobalStats()
            _globalStats.value = stats
            stats
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike the check methods, this does not subtract the pending view. The clamp turns, for
     * example, BASIC's 5 minus 7 synced views into 0 instead of -2.
     */
    suspend fun getRemainingWebcamViews(): Int {
        resetIfNewDay()
        val stats = usageStats.first()
        val limits = getLimitsForTier(stats.subscriptionTier)
        return (limits.webcamViewsPerDay - stats.webcamViewsToday).coerceAtLeast(0)
    }

    /**
     * The local tier is written even when the server update fails. Unlike the check methods, this
     * path can also lower the stored tier.
     */
    suspend fun setSubscriptionTier(tier: SubscriptionTier) {
        try {
            usageApi.updateTier(TierUpdateRequest(deviceId, tier.name))
        } catch (e: Exception) {
            // Server unreachable; the tier is still stored locally
        }
        
        dataStore.edit { prefs ->
            prefs[Keys.SUBSCRIPTION_TIER] = tier.name
        }
    }

    suspend fun setPremiumStatus(isPremium: Boolean) {
        // Only PRO or FREE can result; BASIC and GOD are never chosen here.
        setSubscriptionTier(if (isPremium) SubscriptionTier.PRO else SubscriptionTier.FREE)
    }

    /**
     * For example, FREE with 10 requests today returns 15 - 10 = 5, one more than the Allowed
     * count from canMakeWeatherRequestLocal.
     */
    suspend fun getRemainingWeatherRequests(): Int {
        resetIfNewDay()
        val stats = usageStats.first()
        val limits = getLimitsForTier(stats.subscriptionTier)
        return (limits.weatherRequestsPerDay - stats.weatherRequestsToday).coerceAtLeast(0)
    }

    /**
     * Uses the same reset and clamp as getRemainingWeatherRequests, applied to the radar counter
     * and cap.
     */
    suspend fun getRemainingRadarViews(): Int {
        resetIfNewDay()
        val stats = usageStats.first()
        val limits = getLimitsForTier(stats.subscriptionTier)
        return (limits.radarViewsPerDay - stats.radarViewsToday).coerceAtLeast(0)
    }

    suspend fun setUseLocalHistoricalData(useLocal: Boolean) {
        dataStore.edit { prefs ->
            prefs[Keys.USE_LOCAL_HISTORICAL_DATA] = useLocal
        }
    }

    /**
     * Reads one snapshot of the same preference that useLocalHistoricalData streams, with the same
     * default of true.
     */
    suspend fun getUseLocalHistoricalData(): Boolean {
        return dataStore.data.first()[Keys.USE_LOCAL_HISTORICAL_DATA] ?: true
    }
}
