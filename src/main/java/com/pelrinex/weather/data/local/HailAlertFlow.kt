/*
 * Each collect collects source anew, handing every Preferences value to HailAlertCollector wrapped
 * around the downstream collector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HailAlertFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HailAlertCollector(collector))
    }
}
