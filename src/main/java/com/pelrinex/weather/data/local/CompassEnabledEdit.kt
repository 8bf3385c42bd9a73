package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setCompassEnabled(enabled) equivalent */
fun compassEnabledEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.COMPASS_ENABLED, enabled) }
