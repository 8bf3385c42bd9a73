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
        // A missing key or a stored name matching no constant falls back to GLASS.
        val style = PreferencesManager.CardStyle.entries.firstOrNull {
            it.name == raw
        } ?: PreferencesManager.CardStyle.GLASS
        collector.emit(style)
    }
}
