package com.pelrinex.weather.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// DataStore for usage tracking
internal val Context.usageDataStore by preferencesDataStore(name = "breezy_usage")
