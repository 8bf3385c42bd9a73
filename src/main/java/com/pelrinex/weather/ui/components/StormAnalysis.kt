package com.pelrinex.weather.ui.components

/**
 * Detailed storm analysis data.
 */
data class StormAnalysis(
    val riskLevel: StormRiskLevel,
    val description: String,
    val stormTiming: String? = null,
    val lightningProbability: Int = 0
)
