package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored animations-enabled flag to [collector], or true when it
 * is not set.
 */
class AnimationsEnabledCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unlike setup-completed, a missing key defaults to true, so animations stay on until the
        // key is set to false.
        val enabled = value[PreferencesManager.Keys.ANIMATIONS_ENABLED] ?: true
        collector.emit(enabled)
    }
}
