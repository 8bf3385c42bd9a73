/*
 * Turns each Preferences snapshot into the tornado toggle and passes it downstream, emitting true
 * when TORNADO_ALERT has never been set.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TornadoAlertFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val enabled = value[AlertPreferences.Keys.TORNADO_ALERT] ?: true
        collector.emit(enabled)
    }
}
