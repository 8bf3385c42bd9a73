package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps each [Preferences] snapshot to the animations-enabled
 * flag through [AnimationsEnabledCollector].
 */
class AnimationsEnabledFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * A fresh collector is made per collect call, and each upstream snapshot yields one Boolean,
     * repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(AnimationsEnabledCollector(collector))
}
