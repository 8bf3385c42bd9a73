/*
 * Zeroes the weather, radar and webcam daily counters in the given MutablePreferences.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Reset daily counters and store today's date
 */
suspend fun resetIfNewDay(preferences: MutablePreferences, usageManager: UsageManager) {
    preferences[UsageManager.Keys.WEATHER_REQUESTS_TODAY] = 0
    preferences[UsageManager.Keys.RADAR_VIEWS_TODAY] = 0
    preferences[UsageManager.Keys.WEBCAM_VIEWS_TODAY] = 0
    // Stores the usageManager's todayString as the last request date alongside the zeroed
    // counters.
    preferences[UsageManager.Keys.LAST_REQUEST_DATE] = usageManager.todayString
}
