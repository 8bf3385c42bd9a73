/*
 * Maps each Preferences snapshot to the city-wallpapers-enabled flag and forwards it downstream.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.data.local.PreferencesManager.Keys
import kotlinx.coroutines.flow.FlowCollector

class CityWallpapersEnabledCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key counts as disabled, so a fresh store emits false.
        val enabled = value[Keys.CITY_WALLPAPERS_ENABLED] ?: false
        collector.emit(enabled)
    }
}
