/*
 * Filters incoming weather alerts through the user's alert preferences, records accepted ones in
 * observable state, and drives a siren, a flashing flag and vibration. triggerAlert reads each
 * preference once with first(), adds the alert to activeAlerts when its id is new, makes it
 * currentAlert and then starts effects. The siren and flash run as jobs on a Main-thread scope,
 * and their StateFlows report whether each is running. The dismiss methods remove alerts and stop
 * both effects once none remain. The companion maps free-text event, severity and urgency strings
 * to enums.
 */
package com.pelrinex.weather.data.local

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * With Hilt's singleton scope, every injection point in the component shares this instance, its
 * MediaPlayer and its flows.
 */
@Singleton
class SevereWeatherAlertManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val alertPreferences: AlertPreferences
) {
    /**
     * The scope itself is never cancelled here; cleanup and the stop methods cancel only the two
     * jobs it launches.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    
    /**
     * Each change builds and publishes a new list instead of mutating the published one, so
     * collectors holding the old list are unaffected. Ids stay unique because triggerAlert adds
     * only unseen ids.
     */
    private val _activeAlerts = MutableStateFlow<List<ActiveAlert>>(emptyList())
    val activeAlerts: StateFlow<List<ActiveAlert>> = _activeAlerts.asStateFlow()
    
    private val _isFlashing = MutableStateFlow(false)
    val isFlashing: StateFlow<Boolean> = _isFlashing.asStateFlow()
    
    private val _isSirenPlaying = MutableStateFlow(false)
    val isSirenPlaying: StateFlow<Boolean> = _isSirenPlaying.asStateFlow()
    
    /**
     * Holds the most recently triggered alert, even when its id was already in the list.
     */
    private val _currentAlert = MutableStateFlow<ActiveAlert?>(null)
    val currentAlert: StateFlow<ActiveAlert?> = _currentAlert.asStateFlow()
    
    /**
     * Owned by the siren job and released by stopSiren or the job's failure path; it is null
     * whenever no siren is set up.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var sirenJob: Job? = null
    private var flashJob: Job? = null
    
    /**
     * Trigger an alert - this will start siren, flashing, etc. based on settings
     */
    suspend fun triggerAlert(alert: ActiveAlert) {
        // Check if alerts are enabled
        val alertsEnabled = alertPreferences.alertsEnabled.first()
        // The early returns leave the lists, the current alert and all effects untouched.
        if (!alertsEnabled) return
        
        // Check if this alert type is enabled
        val typeEnabled = when (alert.type) {
            // Types without their own toggle fall to the else branch and pass, for example OTHER.
            EmergencyAlertType.TORNADO, EmergencyAlertType.TORNADO_WATCH -> 
                alertPreferences.tornadoAlertEnabled.first()
            EmergencyAlertType.SEVERE_THUNDERSTORM -> 
                alertPreferences.severeStormAlertEnabled.first()
            EmergencyAlertType.FLASH_FLOOD -> 
                alertPreferences.flashFloodAlertEnabled.first()
            EmergencyAlertType.HAIL -> 
                alertPreferences.hailAlertEnabled.first()
            EmergencyAlertType.HURRICANE -> 
                alertPreferences.hurricaneAlertEnabled.first()
            EmergencyAlertType.WINTER_STORM, EmergencyAlertType.BLIZZARD, EmergencyAlertType.ICE_STORM -> 
                alertPreferences.winterStormAlertEnabled.first()
            else -> true
        }
        if (!typeEnabled) return
        
        // Check severity threshold
        val minSeverity = alertPreferences.minSeverity.first()
        // An alert passes when its level equals the threshold's level, and is dropped only when
        // its level is lower.
        if (alert.severity.level < minSeverity.level) return
        
        // Add to active alerts
        val currentList = _activeAlerts.value.toMutableList()
        // A repeated id is not added again, but it still becomes currentAlert and can restart
        // effects.
        if (!currentList.any { it.id == alert.id }) {
            currentList.add(alert)
            _activeAlerts.value = currentList
        }
        
        // Set current alert for display
        _currentAlert.value = alert
        
        // Siren for types that allow it, or for severe and worse alerts
        val shouldSiren = alert.type.sirenEnabled || alert.severity.level >= AlertSeverity.SEVERE.level
        
        // Play siren if enabled and type allows
        if (shouldSiren && alertPreferences.sirenEnabled.first()) {
            // The siren plays when the type's own flag allows it or when the level is at least
            // SEVERE's, and only if the user's siren setting is on.
            startSiren()
        }
        
        // Start flashing if enabled
        if (alert.severity.level >= AlertSeverity.EXTREME.level && 
            alertPreferences.flashEnabled.first()) {
            // Flashing is limited to alerts at EXTREME level or above.
            startFlashing()
        }
        
        // Vibrate if enabled
        if (alertPreferences.vibrateEnabled.first()) {
            // Vibration runs on every accepted trigger, whether or not the siren or flash started.
            vibrate()
        }
    }
    
    /**
     * Start playing the severe weather siren
     */
    fun startSiren() {
        // While the siren is playing, a new trigger does not restart the 30-second window.
        if (_isSirenPlaying.value) return
        
        sirenJob?.cancel()
        sirenJob = scope.launch {
            _isSirenPlaying.value = true
            
            try {
                val alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                    ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                
                // Releases any leftover player before a new one is created.
                mediaPlayer?.release()
                MediaPlayer().apply {
                    // Held at once, so a failed setup below is released in the catch.
                    mediaPlayer = this
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    setDataSource(context, alarmUri)
                    // Looping keeps the sound going until the 30-second timer or stopSiren ends
                    // it.
                    isLooping = true
                    // prepare() is synchronous and runs on the Main thread here.
                    prepare()
                    start()
                }
                
                // Play for max 30 seconds
                delay(30000)
                // After 30000 ms the job calls stopSiren itself, which releases the player and
                // clears the flag.
                stopSiren()
                
            } catch (e: Exception) {
                // If the data source or prepare fails, the player is released and the flag is
                // cleared so a later trigger can try again.
                if (e !is CancellationException) {
                    // A cancellation comes from stopSiren, which releases the player on its own
                    // side. Any other failure releases the player here.
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
                _isSirenPlaying.value = false
            }
        }
    }
    
    /**
     * Stop playing the siren
     */
    fun stopSiren() {
        // Cancelling first stops a pending 30-second timer before the player is torn down.
        sirenJob?.cancel()
        mediaPlayer?.apply {
            // stop() is called only while the player is playing, but release() is called either
            // way.
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = null
        _isSirenPlaying.value = false
    }
    
    /**
     * Start flashing effect
     */
    fun startFlashing() {
        // Flashing exists only as a flag that observers render. Nothing here touches a light or
        // the screen.
        if (_isFlashing.value) return
        
        flashJob?.cancel()
        flashJob = scope.launch {
            _isFlashing.value = true
            
            // Flash for 10 seconds then stop
            repeat(20) {
                // Twenty waits of 500 ms give the 10000 ms flash period.
                delay(500)
            }
            _isFlashing.value = false
        }
    }
    
    /**
     * Stop flashing
     */
    fun stopFlashing() {
        flashJob?.cancel()
        // A cancelled job never reaches its own reset, so the flag is cleared here.
        _isFlashing.value = false
    }
    
    /**
     * Vibrate the device with urgent pattern
     */
    private fun vibrate() {
        // On API 31 and above the vibrator comes from VibratorManager, and older versions use the
        // deprecated service.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        
        // Urgent pattern: three buzzes with short pauses, then a long buzz, played once
        val pattern = longArrayOf(0, 500, 200, 500, 200, 500, 200, 1000)
        // The values alternate wait and buzz in ms: 0 wait, 500 on, 200 off, 500 on, 200 off, 500
        // on, 200 off, 1000 on, for 3100 ms in total. The -1 means no repeat.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
    }
    
    /**
     * Dismiss an alert by ID
     */
    fun dismissAlert(alertId: String) {
        // An unknown id leaves the contents unchanged, but a fresh list is still published.
        val currentList = _activeAlerts.value.toMutableList()
        currentList.removeAll { it.id == alertId }
        _activeAlerts.value = currentList
        
        // Update current alert to next in queue
        if (_currentAlert.value?.id == alertId) {
            // The next current alert is the oldest remaining one, or null when the list is empty.
            _currentAlert.value = currentList.firstOrNull()
        }
        
        // Stop effects if no more alerts
        if (currentList.isEmpty()) {
            // Effects keep running as long as any alert remains.
            stopSiren()
            stopFlashing()
        }
    }
    
    /**
     * Dismiss all alerts
     */
    fun dismissAllAlerts() {
        _activeAlerts.value = emptyList()
        _currentAlert.value = null
        stopSiren()
        stopFlashing()
    }
    
    /**
     * Parse alert from weather event string
     */
    companion object {
        /**
         * Matching is case-insensitive, and the first matching branch wins. For example, "Severe
         * Thunderstorm Warning with hail" yields SEVERE_THUNDERSTORM because that branch is
         * checked before "hail", and "tornado warning" is tested before "tornado watch".
         */
        fun parseAlertType(event: String): EmergencyAlertType {
            val eventLower = event.lowercase()
            return when {
                eventLower.contains("tornado warning") -> EmergencyAlertType.TORNADO
                eventLower.contains("tornado watch") -> EmergencyAlertType.TORNADO_WATCH
                eventLower.contains("severe thunderstorm") -> EmergencyAlertType.SEVERE_THUNDERSTORM
                eventLower.contains("flash flood") -> EmergencyAlertType.FLASH_FLOOD
                eventLower.contains("hurricane") -> EmergencyAlertType.HURRICANE
                eventLower.contains("extreme wind") -> EmergencyAlertType.EXTREME_WIND
                eventLower.contains("hail") -> EmergencyAlertType.HAIL
                eventLower.contains("dust storm") -> EmergencyAlertType.DUST_STORM
                eventLower.contains("blizzard") -> EmergencyAlertType.BLIZZARD
                eventLower.contains("winter storm") -> EmergencyAlertType.WINTER_STORM
                eventLower.contains("ice storm") -> EmergencyAlertType.ICE_STORM
                eventLower.contains("fire weather") || eventLower.contains("red flag") -> EmergencyAlertType.FIRE_WEATHER
                eventLower.contains("excessive heat") || eventLower.contains("heat advisory") -> EmergencyAlertType.HEAT_ADVISORY
                else -> EmergencyAlertType.OTHER
            }
        }
        
        /**
         * A recognized severity string takes priority. Urgency is consulted only when severity is
         * null or unrecognized, and certainty is not read. For example, severity "Unknown" with
         * urgency "Immediate" gives EXTREME, and all nulls give MODERATE.
         */
        fun parseSeverity(severity: String?, certainty: String?, urgency: String?): AlertSeverity {
            return when {
                severity?.lowercase() == "extreme" -> AlertSeverity.EXTREME
                severity?.lowercase() == "severe" -> AlertSeverity.SEVERE
                severity?.lowercase() == "moderate" -> AlertSeverity.MODERATE
                severity?.lowercase() == "minor" -> AlertSeverity.MINOR
                urgency?.lowercase() == "immediate" -> AlertSeverity.EXTREME
                urgency?.lowercase() == "expected" -> AlertSeverity.SEVERE
                else -> AlertSeverity.MODERATE
            }
        }
    }
    
    /**
     * Clean up resources
     */
    fun cleanup() {
        // The stop calls already cancel both jobs and reset both flags, so the extra cancels below
        // have no further effect.
        stopSiren()
        stopFlashing()
        sirenJob?.cancel()
        flashJob?.cancel()
    }
}
