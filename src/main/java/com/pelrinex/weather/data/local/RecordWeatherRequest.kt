package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Count one more weather request for today and remember when it was made
 */
suspend fun recordWeatherRequest(preferences: MutablePreferences) {
    val current = preferences[UsageManager.Keys.WEATHER_REQUESTS_TODAY] ?: 0
    preferences[UsageManager.Keys.WEATHER_REQUESTS_TODAY] = current + 1
    // Wall-clock millis, so changing the device clock moves this value too.
    preferences[UsageManager.Keys.LAST_WEATHER_FETCH_TIME] = System.currentTimeMillis()

    // Track total requests all-time
    val total = preferences[UsageManager.Keys.TOTAL_REQUESTS_ALL_TIME] ?: 0L
    // Long total that resetIfNewDay leaves alone, unlike the daily counts.
    preferences[UsageManager.Keys.TOTAL_REQUESTS_ALL_TIME] = total + 1
}
