/*
 * Presents a Preferences flow as an AppTheme flow.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import com.pelrinex.weather.data.local.PreferencesManager.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppThemeFlow(private val source: Flow<Preferences>) : Flow<AppTheme> {
    override suspend fun collect(collector: FlowCollector<AppTheme>) {
        // Each collect starts a new collection of the source and maps every snapshot before the
        // downstream collector sees it.
        source.collect(AppThemeCollector(collector))
    }
}
