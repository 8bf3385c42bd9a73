/*
 * Turns each Preferences snapshot into one AppTheme for the wrapped collector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.data.local.PreferencesManager.AppTheme
import com.pelrinex.weather.data.local.PreferencesManager.Keys
import kotlinx.coroutines.flow.FlowCollector

class AppThemeCollector(private val collector: FlowCollector<AppTheme>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unknown stored theme names fall back to the default theme
        val theme = try {
            // A missing key reads as DEFAULT's name, and a stored name that matches no constant
            // makes valueOf throw, which is caught below.
            AppTheme.valueOf(value[Keys.APP_THEME] ?: AppTheme.DEFAULT.name)
        } catch (e: Exception) {
            AppTheme.DEFAULT
        }
        collector.emit(theme)
    }
}
