package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sync failed - mark as offline but keep local cache
 */
internal class OfflineSyncEdit(
    private val syncTime: Long
) : suspend (MutablePreferences) -> Unit {
    /**
     * Only the server label and sync time change; cached counts, tier and date stay as they were.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[UsageManager.Keys.LAST_API_SERVER] = "offline (using cache)"
        prefs[UsageManager.Keys.LAST_SYNC_TIME] = syncTime
    }
}
