package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Set whether user wants to use local historical data
 */
suspend fun saveUseLocalHistoricalData(preferences: MutablePreferences, useLocal: Boolean) {
    // usageStats does not read this flag; only the Boolean is stored.
    preferences[UsageManager.Keys.USE_LOCAL_HISTORICAL_DATA] = useLocal
}
