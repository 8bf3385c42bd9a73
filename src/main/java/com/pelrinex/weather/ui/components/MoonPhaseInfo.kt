package com.pelrinex.weather.ui.components

/**
 * Moon phase data including lunar calculations
 */
data class MoonPhaseInfo(
    val phase: MoonPhase,
    val illumination: Float,
    val daysUntilFullMoon: Int,
    val daysUntilNewMoon: Int,
    val isWaxing: Boolean
)
