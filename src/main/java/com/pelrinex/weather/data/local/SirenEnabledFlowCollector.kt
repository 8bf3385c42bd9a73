/*
 * Maps each Preferences value to SIREN_ENABLED, true when the key is unset, and emits it
 * downstream even when unchanged.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Mappers for siren alert settings
class SirenEnabledFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AlertPreferences.Keys.SIREN_ENABLED] ?: true)
    }
}
