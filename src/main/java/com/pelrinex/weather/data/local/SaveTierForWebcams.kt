/*
 * Overwrites SUBSCRIPTION_TIER with the tier name; usageStats() sets its flag true for every tier
 * except FREE.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save subscription tier to preferences
 */
suspend fun saveTierForWebcams(preferences: MutablePreferences, tier: SubscriptionTier) {
    preferences[UsageManager.Keys.SUBSCRIPTION_TIER] = tier.name
}
