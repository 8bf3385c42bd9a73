/*
 * Fixed rainy palette: a deep-blue gradient with cyan accents, a translucent white surface and
 * white text.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

object RainyColors {
    val primary = Color(0xFF00BCD4)
    val secondary = Color(0xFF0097A7)
    val gradientStart = Color(0xFF1A237E)
    val gradientEnd = Color(0xFF0D47A1)
    val surface = Color(0x33FFFFFF)
    val onSurface = Color(0xFFFFFFFF)
    val text = Color(0xFFFFFFFF)
    val textSecondary = Color(0xFFB3E5FC)
}
