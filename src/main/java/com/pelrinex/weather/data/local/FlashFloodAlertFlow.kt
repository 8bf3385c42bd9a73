/*
 * Exposes the flash flood toggle as a cold Flow<Boolean> by running each collection of a
 * preferences stream through FlashFloodAlertFlowCollector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlashFloodAlertFlow(
    private val flow: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FlashFloodAlertFlowCollector(collector))
    }
}
