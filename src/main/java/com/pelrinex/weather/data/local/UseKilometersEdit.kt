package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setUseKilometers(useKilometers) equivalent */
fun useKilometersEdit(useKilometers: Boolean): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.USE_KILOMETERS, useKilometers) }
