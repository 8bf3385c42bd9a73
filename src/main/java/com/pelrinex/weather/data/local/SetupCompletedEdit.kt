package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setSetupCompleted(completed) equivalent */
fun setupCompletedEdit(completed: Boolean): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.SETUP_COMPLETED, completed) }
