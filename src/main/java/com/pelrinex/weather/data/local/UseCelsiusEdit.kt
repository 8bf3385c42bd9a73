package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setUseCelsius(useCelsius) equivalent */
fun useCelsiusEdit(useCelsius: Boolean): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.USE_CELSIUS, useCelsius) }
