package com.pelrinex.weather.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Pollutant level for visual breakdown
 */
data class PollutantLevel(
    val percentage: Float,
    val color: Color
)
