package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setCityWallpapersEnabled(enabled) equivalent */
fun cityWallpapersEnabledEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.CITY_WALLPAPERS_ENABLED, enabled) }
