/*
 * Stores the alert settings in a Preferences DataStore and exposes each one as a Flow mapped from
 * the same dataStore.data stream. Each suspend setter writes a single key through edit. Because
 * every flow maps the whole preferences snapshot, each one emits again whenever any key changes,
 * even if its own value stays the same. Unset boolean keys read as true, and an unset or
 * unparseable severity name reads as MINOR. The Keys object is shared with the standalone Flow and
 * FlowCollector classes, which read the same keys.
 */
package com.pelrinex.weather.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Preferences DataStore for alert settings, stored under the name "breezy_alerts". */
internal val Context.alertDataStore by preferencesDataStore(name = "breezy_alerts")

/**
 * Bound as a singleton on the application context, so every caller goes through the one DataStore
 * instance that the alertDataStore delegate creates for the file.
 */
@Singleton
class AlertPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {

    // The key strings are what gets persisted; renaming one leaves the old value behind, and the
    // setting falls back to its default.
    object Keys {
        val ALERTS_ENABLED = booleanPreferencesKey("alerts_enabled")
        val SIREN_ENABLED = booleanPreferencesKey("siren_enabled")
        val FLASH_ENABLED = booleanPreferencesKey("flash_enabled")
        val VIBRATE_ENABLED = booleanPreferencesKey("vibrate_enabled")
        val NOTIFICATION_ENABLED = booleanPreferencesKey("notification_enabled")
        /**
         * Holds AlertSeverity.name, for example "SEVERE", rather than the numeric level, so
         * renaming an enum constant turns saved values into the fallback.
         */
        val MIN_SEVERITY = stringPreferencesKey("min_severity")

        val TORNADO_ALERT = booleanPreferencesKey("tornado_alert")
        val SEVERE_STORM_ALERT = booleanPreferencesKey("severe_storm_alert")
        val FLASH_FLOOD_ALERT = booleanPreferencesKey("flash_flood_alert")
        val HAIL_ALERT = booleanPreferencesKey("hail_alert")
        val HURRICANE_ALERT = booleanPreferencesKey("hurricane_alert")
        val WINTER_STORM_ALERT = booleanPreferencesKey("winter_storm_alert")
    }

    private val dataStore: DataStore<Preferences> = context.alertDataStore

    // Master toggles
    val alertsEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.ALERTS_ENABLED] ?: true }
    val sirenEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.SIREN_ENABLED] ?: true }
    val flashEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.FLASH_ENABLED] ?: true }
    val vibrateEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.VIBRATE_ENABLED] ?: true }
    val notificationEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.NOTIFICATION_ENABLED] ?: true }
    // valueOf is case sensitive and throws for unknown names, and runCatching turns that failure
    // into MINOR; a stored "EXTREME" gives EXTREME, while a stored "extreme" gives MINOR.
    val minSeverity: Flow<AlertSeverity> = dataStore.data.map {
        runCatching { AlertSeverity.valueOf(it[Keys.MIN_SEVERITY] ?: "MINOR") }.getOrDefault(AlertSeverity.MINOR)
    }

    // Per-type toggles
    val tornadoAlertEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.TORNADO_ALERT] ?: true }
    val severeStormAlertEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.SEVERE_STORM_ALERT] ?: true }
    val flashFloodAlertEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.FLASH_FLOOD_ALERT] ?: true }
    val hailAlertEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.HAIL_ALERT] ?: true }
    val hurricaneAlertEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.HURRICANE_ALERT] ?: true }
    val winterStormAlertEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.WINTER_STORM_ALERT] ?: true }

    // Setters
    suspend fun setAlertsEnabled(enabled: Boolean) {
        // edit applies the change as one atomic read-modify-write and suspends until it is
        // persisted, after which the flows above emit the new snapshot.
        dataStore.edit { it[Keys.ALERTS_ENABLED] = enabled }
    }

    suspend fun setSirenEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.SIREN_ENABLED] = enabled }
    }

    suspend fun setFlashEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.FLASH_ENABLED] = enabled }
    }

    suspend fun setVibrateEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.VIBRATE_ENABLED] = enabled }
    }

    suspend fun setNotificationEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.NOTIFICATION_ENABLED] = enabled }
    }

    suspend fun setMinSeverity(severity: AlertSeverity) {
        // Writes the constant name so that minSeverity can read it back with valueOf; any
        // constant, UNKNOWN included, round-trips unchanged.
        dataStore.edit { it[Keys.MIN_SEVERITY] = severity.name }
    }

    suspend fun setTornadoAlertEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.TORNADO_ALERT] = enabled }
    }

    suspend fun setSevereStormAlertEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.SEVERE_STORM_ALERT] = enabled }
    }

    suspend fun setFlashFloodAlertEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.FLASH_FLOOD_ALERT] = enabled }
    }

    suspend fun setHailAlertEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.HAIL_ALERT] = enabled }
    }

    suspend fun setHurricaneAlertEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.HURRICANE_ALERT] = enabled }
    }

    suspend fun setWinterStormAlertEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.WINTER_STORM_ALERT] = enabled }
    }
}
