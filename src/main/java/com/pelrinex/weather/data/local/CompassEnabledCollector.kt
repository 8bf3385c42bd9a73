/*
 * Maps each Preferences snapshot to the compass-enabled flag for the wrapped collector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.data.local.PreferencesManager.Keys
import kotlinx.coroutines.flow.FlowCollector

class CompassEnabledCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key counts as disabled and emits false.
        val enabled = value[Keys.COMPASS_ENABLED] ?: false
        collector.emit(enabled)
    }
}
