package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Count one more webcam view for today
 */
suspend fun recordWebcamView(preferences: MutablePreferences) {
    // A missing key counts as zero, so the first view stores 1.
    val current = preferences[UsageManager.Keys.WEBCAM_VIEWS_TODAY] ?: 0
    preferences[UsageManager.Keys.WEBCAM_VIEWS_TODAY] = current + 1
}
