/*
 * Fixed stormy palette: a dark-navy to deep-purple gradient with violet accents, a translucent
 * white surface (alpha 0x44) and white text.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

object StormyColors {
    val primary = Color(0xFF7C4DFF)
    val secondary = Color(0xFF651FFF)
    val gradientStart = Color(0xFF1A1A2E)
    val gradientEnd = Color(0xFF4A148C)
    val surface = Color(0x44FFFFFF)
    val onSurface = Color(0xFFFFFFFF)
    val text = Color(0xFFFFFFFF)
    val textSecondary = Color(0xFFCE93D8)
}
