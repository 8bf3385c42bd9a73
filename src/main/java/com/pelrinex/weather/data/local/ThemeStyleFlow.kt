package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps each [Preferences] snapshot to a theme style through
 * [ThemeStyleCollector].
 */
class ThemeStyleFlow(
    private val flow: Flow<Preferences>
) : Flow<PreferencesManager.ThemeStyle> {
    /**
     * The caller is wrapped per collect, and a bad stored style name ends this flow's collection.
     */
    override suspend fun collect(collector: FlowCollector<PreferencesManager.ThemeStyle>) =
        flow.collect(ThemeStyleCollector(collector))
}
