/*
 * Stores the tier name under SUBSCRIPTION_TIER; usageStats() turns unmatched names back into FREE.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save subscription tier to preferences
 */
suspend fun saveTierForWeatherRequest(preferences: MutablePreferences, tier: SubscriptionTier) {
    preferences[UsageManager.Keys.SUBSCRIPTION_TIER] = tier.name
}
