/*
 * Declares plain top-level Compose colors, each built once from a 32-bit ARGB literal and shared
 * by importing its name.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Shared top-level colors.
 */
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)
val DarkBackground = Color(0xFF0A0A0F)
val DarkSurface = Color(0xFF1A1A2E)
val AccentCyan = Color(0xFF00D4FF)
val AccentPurple = Color(0xFFA855F7)
val AccentPink = Color(0xFFFF006E)
val AccentGreen = Color(0xFF00E676)
val AccentOrange = Color(0xFFFF9100)
val AccentRed = Color(0xFFFF5252)
