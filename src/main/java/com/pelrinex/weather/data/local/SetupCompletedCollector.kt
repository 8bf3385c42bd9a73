package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored setup-completed flag to [collector], or false when it is
 * not set.
 */
class SetupCompletedCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so an empty store counts as setup not completed.
        val completed = value[PreferencesManager.Keys.SETUP_COMPLETED] ?: false
        collector.emit(completed)
    }
}
