/*
 * Forwards the selected location id from each Preferences snapshot to the wrapped collector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.data.local.PreferencesManager.Keys
import kotlinx.coroutines.flow.FlowCollector

class SelectedLocationIdCollector(private val collector: FlowCollector<Long?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // There is no default, so an absent key emits null.
        collector.emit(value[Keys.SELECTED_LOCATION_ID])
    }
}
