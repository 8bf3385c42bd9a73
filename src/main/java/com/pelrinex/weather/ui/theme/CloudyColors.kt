/*
 * Fixed palette for cloudy conditions: a blue-grey gradient, a translucent white surface (alpha
 * 0x44) and white primary text.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

object CloudyColors {
    val primary = Color(0xFF78909C)
    val secondary = Color(0xFF607D8B)
    val gradientStart = Color(0xFF546E7A)
    val gradientEnd = Color(0xFF37474F)
    val surface = Color(0x44FFFFFF)
    val onSurface = Color(0xFFFFFFFF)
    val text = Color(0xFFFFFFFF)
    val textSecondary = Color(0xFFB0BEC5)
}
