package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setUseGpsLocation(useGps) equivalent */
fun useGpsLocationEdit(useGps: Boolean): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.USE_GPS_LOCATION, useGps) }
