package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the local database is used to store historical data, defaulting to true.
 */
class LocalHistoricalDataCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key counts as true, so an unset preference keeps local historical storage on.
        collector.emit(value[UsageManager.Keys.USE_LOCAL_HISTORICAL_DATA] ?: true)
    }
}
