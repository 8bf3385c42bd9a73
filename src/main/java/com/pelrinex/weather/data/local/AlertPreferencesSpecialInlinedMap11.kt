package com.pelrinex.weather.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AlertPreferencesSpecialInlinedMap11(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AlertPreferencesSpecialInlinedMap112(collector))
    }
}
