package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setParticleIntensity(intensity) equivalent */
fun particleIntensityEdit(intensity: Float): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.PARTICLE_INTENSITY, intensity.coerceIn(0.0f, 2.0f)) }
