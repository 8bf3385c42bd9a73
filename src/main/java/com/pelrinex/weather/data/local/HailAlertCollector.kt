package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the `HAIL_ALERT` flag of each preferences snapshot, defaulting to true. */
internal class HailAlertCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    /**
     * Runs once per snapshot; repeated values are forwarded, not filtered.
     */
    override suspend fun emit(value: Preferences) {
        // An absent HAIL_ALERT key forwards true, so hail alerts default to on.
        collector.emit(value[AlertPreferences.Keys.HAIL_ALERT] ?: true)
    }
}
