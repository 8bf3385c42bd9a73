package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps each [Preferences] snapshot to a card style through
 * [CardStyleCollector].
 */
class CardStyleFlow(
    private val flow: Flow<Preferences>
) : Flow<PreferencesManager.CardStyle> {
    /**
     * The caller is wrapped per collect, and every upstream snapshot yields one CardStyle,
     * unchanged values included.
     */
    override suspend fun collect(collector: FlowCollector<PreferencesManager.CardStyle>) =
        flow.collect(CardStyleCollector(collector))
}
