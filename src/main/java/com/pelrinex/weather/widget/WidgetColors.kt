/*
 * Holds fixed colors for the widget's dark look, each wrapped in a Glance ColorProvider.
 */
package com.pelrinex.weather.widget

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider

// ============================================
// WIDGET COLORS
// ============================================

object WidgetColors {
    /**
     * Every provider here passes the same value for day and night, so these colors stay dark
     * whatever the system theme is; giving a color two different values would make it follow the
     * theme.
     */
    val darkBackground = ColorProvider(
        day = Color(0xFF1A1A2E),
        night = Color(0xFF1A1A2E)
    )
    val darkSurface = ColorProvider(
        day = Color(0xFF252542),
        night = Color(0xFF252542)
    )
    val textPrimary = ColorProvider(
        day = Color.White,
        night = Color.White
    )
    val textSecondary = ColorProvider(
        day = Color(0xFFB0B0B0),
        night = Color(0xFFB0B0B0)
    )
    val accentCyan = ColorProvider(
        day = Color(0xFF00D4FF),
        night = Color(0xFF00D4FF)
    )
    val accentOrange = ColorProvider(
        day = Color(0xFFFF9100),
        night = Color(0xFFFF9100)
    )
    val divider = ColorProvider(
        day = Color(0xFF333355),
        night = Color(0xFF333355)
    )
}
