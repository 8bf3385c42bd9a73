package com.pelrinex.weather.data.local

/**
 * Subscription tiers, lowest first: UsageManager compares ordinals, so the order must stay.
 */
enum class SubscriptionTier {
    FREE,
    BASIC,
    PRO,
    GOD
}
