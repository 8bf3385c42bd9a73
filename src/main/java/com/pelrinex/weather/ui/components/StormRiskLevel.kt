/*
 * Ranks storm risk on a 0 to 5 scale, pairing each step with a display label and an ARGB tint.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Storm risk level indicator.
 */
enum class StormRiskLevel(
    val level: Int,
    val label: String,
    val color: Color
) {
    /**
     * Level values rise by one in declaration order, so each level equals its ordinal.
     */
    NONE(0, "Clear", Color(0xFF4CAF50)),
    LOW(1, "Low Risk", Color(0xFF8BC34A)),
    MODERATE(2, "Moderate Risk", Color(0xFFFFEB3B)),
    HIGH(3, "High Risk", Color(0xFFFF9800)),
    SEVERE(4, "Severe Risk", Color(0xFFFF5722)),
    EXTREME(5, "Extreme Risk", Color(0xFFE91E63))
}
