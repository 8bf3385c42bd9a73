package com.pelrinex.weather.ui.screens.settings

import com.pelrinex.weather.data.local.DownloadProgress
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.SubscriptionTier
import com.pelrinex.weather.data.local.UsageStats

/**
 * Data class holding all UI state for the Settings screen.
 */
data class SettingsUiState(
    // App theme settings
    val appTheme: PreferencesManager.AppTheme = PreferencesManager.AppTheme.DEFAULT,
    val themeStyle: PreferencesManager.ThemeStyle = PreferencesManager.ThemeStyle.DYNAMIC,
    val cardStyle: PreferencesManager.CardStyle = PreferencesManager.CardStyle.GLASS,
    val iconStyle: PreferencesManager.IconStyle = PreferencesManager.IconStyle.ANIMATED,
    val particleIntensity: Float = 1.0f,
    val animationsEnabled: Boolean = true,
    val compassEnabled: Boolean = false,
    val useCelsius: Boolean = false,
    val useKilometers: Boolean = false,

    // Device info
    val deviceId: String = "",

    // Wallpaper settings
    val cityWallpapersEnabled: Boolean = false,
    val wallpapersDownloaded: Boolean = false,
    val wallpaperDownloadProgress: DownloadProgress = DownloadProgress(),
    val wallpaperPackSize: String = "",

    // Alert settings
    val alertsEnabled: Boolean = true,
    val sirenEnabled: Boolean = true,
    val flashEnabled: Boolean = true,
    val vibrateEnabled: Boolean = true,
    val tornadoAlertEnabled: Boolean = true,
    val severeStormAlertEnabled: Boolean = true,
    val flashFloodAlertEnabled: Boolean = true,
    val hailAlertEnabled: Boolean = true,
    val hurricaneAlertEnabled: Boolean = true,
    val winterStormAlertEnabled: Boolean = true,

    // Data usage
    val useLocalHistoricalData: Boolean = true,

    // Subscription
    val subscriptionTier: SubscriptionTier = SubscriptionTier.FREE,
    val usageStats: UsageStats? = null,

    // Stats
    val globalStatsLoading: Boolean = false,
    val todayApiCalls: Int = 0,
    val monthApiCalls: Int = 0,
    val allTimeApiCalls: Int = 0,
    val apiCallsByService: Map<String, Int> = emptyMap(),
    val totalDevices: Int = 0,
    val activeDevicesToday: Int = 0,
    val lastApiServer: String = "unknown",
    val lastSyncTime: Long = 0L,

    // Flags only the split-out collectors set
    val showEarthquakeAlerts: Boolean = false,
    val highContrastMode: Boolean = false,
    val allowMockLocation: Boolean = false,
    val isCrossPromoEnabled: Boolean = false,
    val isFakeDoorEnabled: Boolean = false
)
