package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps each [Preferences] snapshot to the particle intensity
 * through [ParticleIntensityCollector].
 */
class ParticleIntensityFlow(
    private val flow: Flow<Preferences>
) : Flow<Float> {
    /**
     * A fresh collector is made per collect call, and each upstream snapshot yields one Float,
     * unchanged values included.
     */
    override suspend fun collect(collector: FlowCollector<Float>) =
        flow.collect(ParticleIntensityCollector(collector))
}
