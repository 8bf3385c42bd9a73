/*
 * Snapshot of today's usage counts, all-time total, last fetch time, subscription tier and premium
 * flag.
 */
package com.pelrinex.weather.data.local

data class UsageStats(
    val weatherRequestsToday: Int,
    val radarViewsToday: Int,
    val webcamViewsToday: Int = 0,
    val lastWeatherFetchTime: Long,
    val subscriptionTier: SubscriptionTier = SubscriptionTier.FREE,
    val isPremium: Boolean = false,
    val totalRequestsAllTime: Long,
    val lastRequestDate: String = ""
)
