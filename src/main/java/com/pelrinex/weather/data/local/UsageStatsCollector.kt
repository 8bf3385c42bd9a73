package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Map stored preferences to usage statistics; an unknown tier falls back to FREE
 */
fun Flow<Preferences>.usageStats(): Flow<UsageStats> = map { preferences ->
    val tierString = preferences[UsageManager.Keys.SUBSCRIPTION_TIER] ?: "FREE"
    // valueOf is case-sensitive, so "free" falls back to FREE just like a missing key does.
    val tier = try {
        SubscriptionTier.valueOf(tierString)
    } catch (e: Exception) {
        SubscriptionTier.FREE
    }
    // The premium flag comes from the tier rather than from storage, and unset counters read as 0.
    UsageStats(
        preferences[UsageManager.Keys.WEATHER_REQUESTS_TODAY] ?: 0,
        preferences[UsageManager.Keys.RADAR_VIEWS_TODAY] ?: 0,
        preferences[UsageManager.Keys.WEBCAM_VIEWS_TODAY] ?: 0,
        preferences[UsageManager.Keys.LAST_WEATHER_FETCH_TIME] ?: 0L,
        tier,
        tier != SubscriptionTier.FREE,
        preferences[UsageManager.Keys.TOTAL_REQUESTS_ALL_TIME] ?: 0L
    )
}

/**
 * Maps each preferences snapshot to usage statistics, the same way as usageStats().
 */
class UsageStatsCollector(private val collector: FlowCollector<UsageStats>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        flowOf(value as Preferences).usageStats().collect(collector)
    }
}
