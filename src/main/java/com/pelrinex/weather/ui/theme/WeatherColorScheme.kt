/*
 * Holds the colours one screen draws with. Optional fields have defaults so weather schemes need
 * only eight colours, and the glow colours fall back to primary and secondary.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Extended color scheme with gradients
data class WeatherColorScheme(
    val primary: Color,
    val secondary: Color,
    val gradientStart: Color,
    val gradientEnd: Color,
    val surface: Color,
    val onSurface: Color,
    val text: Color,
    val textSecondary: Color,
    // Extended TRON colors
    val glowColor: Color = primary,
    val accentGlow: Color = secondary,
    val gridLineColor: Color = Color.Transparent,
    val isTronTheme: Boolean = false,
    val info: Color = AccentCyan,
    val error: Color = AccentRed
) {
    /**
     * Builds a new top-to-bottom brush from gradientStart to gradientEnd on every read.
     */
    val backgroundGradient: Brush
        get() = Brush.verticalGradient(
            colors = listOf(gradientStart, gradientEnd)
        )
}
