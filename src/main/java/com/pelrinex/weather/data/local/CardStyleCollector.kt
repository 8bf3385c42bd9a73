package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored card style to [collector], falling back to GLASS when
 * none is stored.
 */
class CardStyleCollector(
    private val collector: FlowCollector<PreferencesManager.CardStyle>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[PreferencesManager.Keys.CARD_STYLE]
        // Only a missing key falls back to GLASS; an unknown stored name makes valueOf throw
        // IllegalArgumentException.
        val style = PreferencesManager.CardStyle.valueOf(
            raw ?: "GLASS"
        )
        collector.emit(style)
    }
}
