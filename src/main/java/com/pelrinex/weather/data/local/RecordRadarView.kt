package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Count one more radar view for today
 */
suspend fun recordRadarView(preferences: MutablePreferences) {
    // A missing key counts as zero, so the first view stores 1.
    val current = preferences[UsageManager.Keys.RADAR_VIEWS_TODAY] ?: 0
    preferences[UsageManager.Keys.RADAR_VIEWS_TODAY] = current + 1
}
