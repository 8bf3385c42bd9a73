package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored particle intensity to [collector], or 1 when it is not
 * set.
 */
class ParticleIntensityCollector(
    private val collector: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as 1f, and stored values pass through unclamped, whatever their
        // range.
        val intensity = value[PreferencesManager.Keys.PARTICLE_INTENSITY] ?: 1f
        collector.emit(intensity)
    }
}
