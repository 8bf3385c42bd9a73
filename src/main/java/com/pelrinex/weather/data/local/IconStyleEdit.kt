package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setIconStyle(style) equivalent */
fun iconStyleEdit(style: PreferencesManager.IconStyle): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.ICON_STYLE, style.name) }
