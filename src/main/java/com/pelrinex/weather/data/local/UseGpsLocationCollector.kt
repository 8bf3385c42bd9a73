/*
 * Maps each Preferences snapshot to the use-GPS flag for the wrapped collector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.data.local.PreferencesManager.Keys
import kotlinx.coroutines.flow.FlowCollector

class UseGpsLocationCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unlike the other flags, an absent key here defaults to true.
        collector.emit(value[Keys.USE_GPS_LOCATION] ?: true)
    }
}
