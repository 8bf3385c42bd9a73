package com.pelrinex.weather.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// DataStore for the app settings PreferencesManager reads
internal val Context.dataStore by preferencesDataStore(name = "breezy_settings")
