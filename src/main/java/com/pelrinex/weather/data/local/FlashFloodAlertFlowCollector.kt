/*
 * Turns each Preferences snapshot into the flash flood toggle and passes it downstream, emitting
 * true when FLASH_FLOOD_ALERT has never been set.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FlashFloodAlertFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val enabled = value[AlertPreferences.Keys.FLASH_FLOOD_ALERT] ?: true
        collector.emit(enabled)
    }
}
