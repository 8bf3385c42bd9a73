/*
 * Writes a server usage status into cached preferences as a DataStore edit block, alongside the
 * given tier, today's date, the server name and the sync time.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.pelrinex.weather.data.api.UsageStatusResponse
import kotlin.jvm.internal.Ref

/**
 * Writes the usage status returned by the server into the local cache.
 */
internal class UsageSyncEdit(
    private val status: UsageStatusResponse,
    private val tier: SubscriptionTier,
    private val manager: UsageManager,
    private val serverUsed: Ref.ObjectRef<String>,
    private val syncTime: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[UsageManager.Keys.WEATHER_REQUESTS_TODAY] = status.today.weather.used
        prefs[UsageManager.Keys.RADAR_VIEWS_TODAY] = status.today.radar.used
        prefs[UsageManager.Keys.WEBCAM_VIEWS_TODAY] = status.today.webcam.used
        // Stored by enum name, so renaming a SubscriptionTier constant changes the cached string.
        prefs[UsageManager.Keys.SUBSCRIPTION_TIER] = tier.name
        prefs[UsageManager.Keys.LAST_REQUEST_DATE] = manager.todayString
        // Read when the edit runs, not at construction, so it holds whatever the caller last
        // assigned to the shared reference.
        prefs[UsageManager.Keys.LAST_API_SERVER] = serverUsed.element
        prefs[UsageManager.Keys.LAST_SYNC_TIME] = syncTime
    }
}
