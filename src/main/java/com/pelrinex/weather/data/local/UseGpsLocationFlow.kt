/*
 * Presents a Preferences flow as the use-GPS Boolean flow.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UseGpsLocationFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect re-collects the source through its own UseGpsLocationCollector.
        source.collect(UseGpsLocationCollector(collector))
    }
}
