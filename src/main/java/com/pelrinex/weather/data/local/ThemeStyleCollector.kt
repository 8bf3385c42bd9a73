package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored theme style to [collector], falling back to DYNAMIC when
 * none is stored.
 */
class ThemeStyleCollector(
    private val collector: FlowCollector<PreferencesManager.ThemeStyle>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[PreferencesManager.Keys.THEME_STYLE]
        // Only a missing key falls back to DYNAMIC; an unknown stored name makes valueOf throw
        // IllegalArgumentException.
        val style = PreferencesManager.ThemeStyle.valueOf(
            raw ?: "DYNAMIC"
        )
        collector.emit(style)
    }
}
