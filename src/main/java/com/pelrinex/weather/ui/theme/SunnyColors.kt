/*
 * Fixed sunny palette: a light sky-blue gradient with amber accents and near-black text for
 * contrast on the bright background.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

object SunnyColors {
    val primary = Color(0xFFFFB300)
    val secondary = Color(0xFFFFA000)
    val gradientStart = Color(0xFF87CEEB)
    val gradientEnd = Color(0xFF1E90FF)
    val surface = Color(0x33FFFFFF)
    val onSurface = Color(0xFF1A1A1A)
    val text = Color(0xFF1A1A1A)
    val textSecondary = Color(0xFF4A4A4A)
}
