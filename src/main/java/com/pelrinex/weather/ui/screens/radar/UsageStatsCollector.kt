/*
 * Turns each UsageStats emission into radar screen state. The tier's daily limits come from the
 * view model's usageManager and are written into the shared _uiState along with the tier flags.
 * The free tier locks webcams and clears isPremium, while every other tier unlocks them.
 */
package com.pelrinex.weather.ui.screens.radar

import com.pelrinex.weather.data.local.SubscriptionTier
import com.pelrinex.weather.data.local.UsageStats
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects usage stats emissions and updates UI state with computed remaining views.
 */
internal class UsageStatsCollector(private val viewModel: RadarViewModel) : FlowCollector<UsageStats> {
    override suspend fun emit(value: UsageStats) {
        // Limits depend only on the tier, so a tier change moves the caps even when today's counts
        // stay the same.
        val limits = viewModel.usageManager.getLimitsForTier(value.subscriptionTier)
        // With a limit of 5 and 7 views used, remaining becomes 0 rather than -2 because of
        // coerceAtLeast.
        viewModel._uiState.update { currentState ->
            currentState.copy(
                webcamsLocked = value.subscriptionTier == SubscriptionTier.FREE,
                // Remaining views = daily limit minus how many have been used today
                remainingWebcamViews = (limits.webcamViewsPerDay - value.webcamViewsToday)
                    .coerceAtLeast(0),
                maxWebcamViews = limits.webcamViewsPerDay,
                remainingViews = (limits.radarViewsPerDay - value.radarViewsToday)
                    .coerceAtLeast(0),
                maxViews = limits.radarViewsPerDay,
                subscriptionTier = value.subscriptionTier,
                isPremium = value.subscriptionTier != SubscriptionTier.FREE
            )
        }
    }
}
