/*
 * Daily quotas for weather, radar and webcam use, plus a minimum refresh gap.
 */
package com.pelrinex.weather.data.local

data class TierLimits(
    val weatherRequestsPerDay: Int,
    val radarViewsPerDay: Int,
    val webcamViewsPerDay: Int,
    val minRefreshIntervalMs: Long
)
