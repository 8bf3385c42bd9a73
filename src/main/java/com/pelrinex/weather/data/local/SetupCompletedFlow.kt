package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow<Boolean> that maps each [Preferences] snapshot to the setup-completed
 * flag through [SetupCompletedCollector].
 */
class SetupCompletedFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * A new collector is made per collect call, and every upstream snapshot yields one Boolean,
     * repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(SetupCompletedCollector(collector))
}
