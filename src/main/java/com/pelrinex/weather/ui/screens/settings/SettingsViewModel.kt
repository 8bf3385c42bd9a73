/*
 * Turns several stored-settings sources into one SettingsUiState stream for the settings screen.
 * The init block starts a long-running coroutine per source in viewModelScope, and each one copies
 * its latest value into the shared MutableStateFlow, so every field follows its own store no
 * matter which emission arrives first. Most public setters only write to a store and leave the
 * state alone; the screen changes when that store's flow emits again. Global stats and server
 * status are one-shot reads, run once at construction and again whenever they are called. All of
 * these coroutines stop when the ViewModel is cleared.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.data.local.AlertPreferences
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.SubscriptionTier
import com.pelrinex.weather.data.local.UsageManager
import com.pelrinex.weather.data.local.WallpaperManager
import com.pelrinex.weather.di.NetworkModule
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val alertPreferences: AlertPreferences,
    private val usageManager: UsageManager,
    private val wallpaperManager: WallpaperManager
) : ViewModel() {

    /**
     * Every collector below writes into this one state, and it is internal rather than private, so
     * code elsewhere in the module can also write to it; uiState is the read-only view for the
     * screen.
     */
    internal val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        // Collect all appearance preferences in a single coroutine
        viewModelScope.launch {
            // With eight flows this uses the array form of combine, so values arrives in argument
            // order and each cast depends on its index. Moving a flow without moving its index
            // either throws ClassCastException or, for the three Booleans at 5 to 7, silently
            // fills the wrong field. combine emits nothing until all eight flows have produced a
            // value, so until then these fields keep the SettingsUiState defaults.
            combine(
                preferencesManager.appTheme,
                preferencesManager.themeStyle,
                preferencesManager.cardStyle,
                preferencesManager.iconStyle,
                preferencesManager.particleIntensity,
                preferencesManager.animationsEnabled,
                preferencesManager.useCelsius,
                preferencesManager.useKilometers
            ) { values ->
                _uiState.value.copy(
                    appTheme = values[0] as PreferencesManager.AppTheme,
                    themeStyle = values[1] as PreferencesManager.ThemeStyle,
                    cardStyle = values[2] as PreferencesManager.CardStyle,
                    iconStyle = values[3] as PreferencesManager.IconStyle,
                    particleIntensity = values[4] as Float,
                    animationsEnabled = values[5] as Boolean,
                    useCelsius = values[6] as Boolean,
                    useKilometers = values[7] as Boolean
                )
            }.collect { state ->
                _uiState.value = state
            }
        }

        // Collect alert preferences
        viewModelScope.launch {
            // Each flag needs its own launch because collect on these flows never returns, so a
            // second collect in the same coroutine would never start. update retries its copy
            // against the newest value, so sibling collectors writing at the same moment don't
            // erase each other's fields.
            alertPreferences.alertsEnabled.collect { enabled ->
                _uiState.update { it.copy(alertsEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.sirenEnabled.collect { enabled ->
                _uiState.update { it.copy(sirenEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.flashEnabled.collect { enabled ->
                _uiState.update { it.copy(flashEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.vibrateEnabled.collect { enabled ->
                _uiState.update { it.copy(vibrateEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.tornadoAlertEnabled.collect { enabled ->
                _uiState.update { it.copy(tornadoAlertEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.severeStormAlertEnabled.collect { enabled ->
                _uiState.update { it.copy(severeStormAlertEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.flashFloodAlertEnabled.collect { enabled ->
                _uiState.update { it.copy(flashFloodAlertEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.hailAlertEnabled.collect { enabled ->
                _uiState.update { it.copy(hailAlertEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.hurricaneAlertEnabled.collect { enabled ->
                _uiState.update { it.copy(hurricaneAlertEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            alertPreferences.winterStormAlertEnabled.collect { enabled ->
                _uiState.update { it.copy(winterStormAlertEnabled = enabled) }
            }
        }

        // Collect usage data
        viewModelScope.launch {
            // Each emission replaces the whole usageStats object; nothing is merged with the
            // previous stats.
            usageManager.usageStats.collect { stats ->
                _uiState.update { state ->
                    state.copy(
                        usageStats = stats
                    )
                }
            }
        }

        // Collect historical data source preference
        viewModelScope.launch {
            // Only reflects the stored choice; setUseLocalHistoricalData writes it and this
            // collector brings it back into the state.
            usageManager.useLocalHistoricalData.collect { useLocal ->
                _uiState.update { it.copy(useLocalHistoricalData = useLocal) }
            }
        }

        // Collect compass preferences
        viewModelScope.launch {
            // Follows the value that setCompassEnabled writes; the switch shows the new position
            // only after this flow emits.
            preferencesManager.compassEnabled.collect { enabled ->
                _uiState.update { it.copy(compassEnabled = enabled) }
            }
        }

        // Collect wallpaper preferences
        viewModelScope.launch {
            preferencesManager.cityWallpapersEnabled.collect { enabled ->
                _uiState.update { it.copy(cityWallpapersEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            // The pack size is read again on every emission of the downloaded flag, so the
            // displayed size is refreshed at the same moment as the flag, for example after a
            // download finishes or the pack is deleted.
            preferencesManager.wallpapersDownloaded.collect { downloaded ->
                _uiState.update { it.copy(wallpapersDownloaded = downloaded, wallpaperPackSize = wallpaperManager.getFormattedPackSize()) }
            }
        }
        viewModelScope.launch {
            // Mirrors the whole download progress on each emission, including a null error. The
            // error stays until the manager's progress changes, for example through
            // clearWallpaperError.
            wallpaperManager.downloadProgress.collect { progress ->
                _uiState.update { it.copy(
                    wallpaperDownloadProgress = progress
                )}
            }
        }

        // Fetch global stats
        fetchGlobalStats()
        // Fetch server status
        fetchServerStatus()
        // deviceId is read once here and never observed, so a later change in usageManager won't
        // reach the state. Because update copies the current value, this doesn't overwrite fields
        // that the collectors above have already set.
        _uiState.update { it.copy(
            deviceId = usageManager.deviceId
        )}
    }

    /**
     * Can be called again to refresh. When getLastFailoverTime returns 0 or less, lastSyncTime
     * falls back to the time of this call. For example, with no failover recorded, calling this at
     * 12:00 shows 12:00 as the last sync.
     */
    fun fetchServerStatus() {
        viewModelScope.launch {
            val serverName = NetworkModule.ServerUrlManager.getActiveServerName()
            val lastFailover = NetworkModule.ServerUrlManager.getLastFailoverTime()
            _uiState.update { it.copy(
                lastApiServer = serverName,
                lastSyncTime = if (lastFailover > 0) lastFailover else System.currentTimeMillis()
            )}
        }
    }

    /**
     * The flag is set before the network read so the screen can show loading while it waits. When
     * the result is null, only the flag is cleared and the earlier counts stay, so a failed
     * refresh after a good one still shows the old numbers.
     */
    fun fetchGlobalStats() {
        viewModelScope.launch {
            _uiState.update { it.copy(globalStatsLoading = true) }
            val stats = usageManager.fetchGlobalStats()
            if (stats != null) {
                _uiState.update { it.copy(
                    todayApiCalls = stats.today.total,
                    monthApiCalls = stats.thisMonth.total,
                    allTimeApiCalls = stats.allTime.total,
                    apiCallsByService = stats.allTime.byService,
                    totalDevices = stats.devices.total,
                    activeDevicesToday = stats.devices.activeToday,
                    globalStatsLoading = false
                )}
            } else {
                // Without this branch a failed fetch would leave globalStatsLoading stuck at true.
                _uiState.update { it.copy(globalStatsLoading = false) }
            }
        }
    }

    /**
     * Like every setter below it, this only persists the value; uiState changes when the combine
     * above sees the new theme.
     */
    fun setAppTheme(theme: PreferencesManager.AppTheme) {
        viewModelScope.launch {
            preferencesManager.setAppTheme(theme)
        }
    }

    fun setThemeStyle(style: PreferencesManager.ThemeStyle) {
        viewModelScope.launch {
            preferencesManager.setThemeStyle(style)
        }
    }

    fun setCardStyle(style: PreferencesManager.CardStyle) {
        viewModelScope.launch {
            preferencesManager.setCardStyle(style)
        }
    }

    fun setIconStyle(style: PreferencesManager.IconStyle) {
        viewModelScope.launch {
            preferencesManager.setIconStyle(style)
        }
    }

    /**
     * The value is passed to the store unchanged; no range is enforced here.
     */
    fun setParticleIntensity(intensity: Float) {
        viewModelScope.launch {
            preferencesManager.setParticleIntensity(intensity)
        }
    }

    fun setAnimationsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setAnimationsEnabled(enabled)
        }
    }

    fun setCompassEnabled(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setCompassEnabled(enabled)
        }
    }

    fun setUseCelsius(useCelsius: Boolean) {
        viewModelScope.launch {
            preferencesManager.setUseCelsius(useCelsius)
        }
    }

    fun setUseKilometers(useKilometers: Boolean) {
        viewModelScope.launch {
            preferencesManager.setUseKilometers(useKilometers)
        }
    }

    /**
     * The master switch and the per-hazard switches below are stored separately; this class never
     * changes the hazard flags when this one is turned off.
     */
    fun setAlertsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setAlertsEnabled(enabled)
        }
    }

    fun setSirenEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setSirenEnabled(enabled)
        }
    }

    fun setFlashEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setFlashEnabled(enabled)
        }
    }

    fun setVibrateEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setVibrateEnabled(enabled)
        }
    }

    fun setTornadoAlertEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setTornadoAlertEnabled(enabled)
        }
    }

    fun setSevereStormAlertEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setSevereStormAlertEnabled(enabled)
        }
    }

    fun setFlashFloodAlertEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setFlashFloodAlertEnabled(enabled)
        }
    }

    fun setHailAlertEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setHailAlertEnabled(enabled)
        }
    }

    fun setHurricaneAlertEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setHurricaneAlertEnabled(enabled)
        }
    }

    fun setWinterStormAlertEnabled(enabled: Boolean) {
        viewModelScope.launch {
            alertPreferences.setWinterStormAlertEnabled(enabled)
        }
    }

    /**
     * Same as setSubscriptionTier(SubscriptionTier.FREE). Nothing in this class collects the tier,
     * so it doesn't change uiState directly.
     */
    fun resetToFreeTier() {
        viewModelScope.launch {
            usageManager.setSubscriptionTier(SubscriptionTier.FREE)
        }
    }

    fun setSubscriptionTier(tier: SubscriptionTier) {
        viewModelScope.launch {
            usageManager.setSubscriptionTier(tier)
        }
    }

    /**
     * Persists the choice that the useLocalHistoricalData collector reads back.
     */
    fun setUseLocalHistoricalData(useLocal: Boolean) {
        viewModelScope.launch {
            usageManager.setUseLocalHistoricalData(useLocal)
        }
    }

    /**
     * The preference is saved before the download check. The check runs only when enabling, only
     * when no pack is on disk, and only when downloadProgress does not report a download already
     * running, so switching on twice quickly doesn't start a second download. Switching off
     * neither cancels a running download nor deletes the pack.
     */
    fun setCityWallpapersEnabled(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setCityWallpapersEnabled(enabled)
            if (enabled && !wallpaperManager.isPackDownloaded() && !wallpaperManager.downloadProgress.value.isDownloading) {
                wallpaperManager.downloadWallpaperPack()
            }
        }
    }

    /**
     * Only calls the manager; this class sets no state here, so the screen updates through the
     * downloaded and progress collectors.
     */
    fun deleteWallpaperPack() {
        viewModelScope.launch {
            wallpaperManager.deleteWallpaperPack()
        }
    }

    /**
     * Unlike the other actions, this runs directly on the caller's thread with no coroutine, so
     * clearError must not suspend.
     */
    fun clearWallpaperError() {
        wallpaperManager.clearError()
    }
}
