/*
 * Maps each Preferences emission to the local-historical-data flag, true when unset, by wrapping
 * the collector in LocalHistoricalDataCollector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalHistoricalDataFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(LocalHistoricalDataCollector(collector))
    }
}
