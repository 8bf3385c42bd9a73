/*
 * Fixed night palette: a near-black to dark-navy gradient with a faint white surface (alpha 0x33)
 * and white text.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

object NightColors {
    val primary = Color(0xFF3F51B5)
    val secondary = Color(0xFF303F9F)
    val gradientStart = Color(0xFF0A0A0F)
    val gradientEnd = Color(0xFF1A1A2E)
    val surface = Color(0x33FFFFFF)
    val onSurface = Color(0xFFFFFFFF)
    val text = Color(0xFFFFFFFF)
    val textSecondary = Color(0xFF9FA8DA)
}
