package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the backing DataStore flow to the `ALERTS_ENABLED` flag, defaulting to true. */
internal class AlertsEnabledFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * Emits once per upstream snapshot without deduplication, so changes to other keys repeat the
     * same value.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key reads as true, so alerts count as on until first written.
        upstream.collect { prefs ->
            collector.emit(prefs[AlertPreferences.Keys.ALERTS_ENABLED] ?: true)
        }
    }
}
