/*
 * Maps each Preferences snapshot to the wallpapers-downloaded flag for the wrapped collector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.data.local.PreferencesManager.Keys
import kotlinx.coroutines.flow.FlowCollector

class WallpapersDownloadedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key reads as not downloaded, so a fresh store emits false.
        val downloaded = value[Keys.WALLPAPERS_DOWNLOADED] ?: false
        collector.emit(downloaded)
    }
}
