/*
 * Writes the tier's enum name under SUBSCRIPTION_TIER; usageStats() reads it back with valueOf.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Set user's subscription tier
 */
suspend fun saveSubscriptionTier(preferences: MutablePreferences, tier: SubscriptionTier) {
    preferences[UsageManager.Keys.SUBSCRIPTION_TIER] = tier.name
}
