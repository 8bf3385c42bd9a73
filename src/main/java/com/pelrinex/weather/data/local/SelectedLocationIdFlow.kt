/*
 * Presents a Preferences flow as the nullable selected-location-id flow.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedLocationIdFlow(private val source: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each collect runs a new collection of the source.
        source.collect(SelectedLocationIdCollector(collector))
    }
}
