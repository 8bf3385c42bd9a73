package com.pelrinex.weather.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/** Preferences DataStore for alert settings, stored under the name "breezy_alerts". */
internal val Context.alertDataStore by preferencesDataStore(name = "breezy_alerts")
