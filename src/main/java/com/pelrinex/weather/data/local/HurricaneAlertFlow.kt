/*
 * Turns the settings Preferences stream into the hurricane-alert Boolean; each collect collects
 * source anew through HurricaneAlertFlowCollector.
 */
package com.pelrinex.weather.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class HurricaneAlertFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HurricaneAlertFlowCollector(collector))
    }
}
