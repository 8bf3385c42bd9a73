/*
 * Turns each Preferences snapshot into the severe storm toggle and passes it downstream, emitting
 * true when SEVERE_STORM_ALERT has never been set.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SevereStormAlertFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val enabled = value[AlertPreferences.Keys.SEVERE_STORM_ALERT] ?: true
        collector.emit(enabled)
    }
}
