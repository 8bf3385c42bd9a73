/*
 * Represents the outcome of a usage check: allowed with the count left today, blocked by a daily
 * limit, or rejected as too soon with a wait in milliseconds.
 */
package com.pelrinex.weather.data.local

sealed class UsageCheckResult {
    
    /**
     * Tier falls back to FREE when the caller omits it.
     */
    data class Allowed(
        val remainingToday: Int,
        val tier: SubscriptionTier = SubscriptionTier.FREE
    ) : UsageCheckResult()
    
    data class LimitReached(
        val requestType: String,
        val currentCount: Int,
        val limit: Int,
        val currentTier: SubscriptionTier
    ) : UsageCheckResult() {
        /**
         * Get the suggested tier to upgrade to based on current tier
         */
        fun getSuggestedUpgradeTier(): SubscriptionTier? {
            // Climbs one tier at a time, so FREE suggests BASIC; PRO and GOD get null.
            return when (currentTier) {
                SubscriptionTier.FREE -> SubscriptionTier.BASIC
                SubscriptionTier.BASIC -> SubscriptionTier.PRO
                SubscriptionTier.PRO, SubscriptionTier.GOD -> null
            }
        }
    }
    
    data class TooSoon(val waitTimeMs: Long) : UsageCheckResult()
}
