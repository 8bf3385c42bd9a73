package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setThemeStyle(style) equivalent */
fun themeStyleEdit(style: PreferencesManager.ThemeStyle): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.THEME_STYLE, style.name) }
