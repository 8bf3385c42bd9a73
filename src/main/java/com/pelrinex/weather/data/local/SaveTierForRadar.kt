/*
 * Writes the tier's enum name under SUBSCRIPTION_TIER, the key saveSubscriptionTier also
 * overwrites.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Save subscription tier to preferences
 */
suspend fun saveTierForRadar(preferences: MutablePreferences, tier: SubscriptionTier) {
    preferences[UsageManager.Keys.SUBSCRIPTION_TIER] = tier.name
}
