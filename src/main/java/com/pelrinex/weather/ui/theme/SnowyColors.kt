/*
 * Fixed snowy palette: a light grey gradient, so text and onSurface use a dark slate for contrast
 * instead of white.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

object SnowyColors {
    val primary = Color(0xFF90CAF9)
    val secondary = Color(0xFF64B5F6)
    val gradientStart = Color(0xFFECEFF1)
    val gradientEnd = Color(0xFFB0BEC5)
    val surface = Color(0x55FFFFFF)
    val onSurface = Color(0xFF37474F)
    val text = Color(0xFF37474F)
    val textSecondary = Color(0xFF546E7A)
}
