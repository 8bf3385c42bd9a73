/*
 * Immutable value carrying a week's display text, icon, colour, temperature averages and rainy-day
 * count; being private, it is visible only inside this file.
 */
package com.pelrinex.weather.ui.screens.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Allergy level, allergy colour and activities default to null, gray and an empty list.
 */
private data class WeekAnalysis(
    val headline: String,
    val summary: String,
    val icon: ImageVector,
    val accentColor: Color,
    val avgHigh: Int,
    val avgLow: Int,
    val rainyDays: Int,
    val allergyLevel: String? = null,
    val allergyColor: Color = Color.Gray,
    val activities: List<String> = emptyList()
)
