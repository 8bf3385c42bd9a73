/*
 * Groups the fixed colors that tronColorScheme maps onto its primary, secondary, gradient,
 * surface, text, glow and grid fields.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

object TronColors {
    val tronBlue = Color(0xFF00E5FF)
    val tronBlueGlow = Color(0x6600E5FF)
    val tronOrange = Color(0xFFFF6D00)
    val tronOrangeGlow = Color(0x66FF6D00)
    val gridBackground = Color(0xFF000A12)
    val gridLine = Color(0x3300E5FF)
    val glassMedium = Color(0x4D001A26)
    val textPrimary = Color(0xFFE0F7FF)
    val textSecondary = Color(0xFF80DEEA)
}
