/*
 * Immutable display bundle of headline, summary, icon, accent colour and activities; being
 * private, it is usable only within this file.
 */
package com.pelrinex.weather.ui.screens.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private data class WeekRecommendation(
    val headline: String,
    val summary: String,
    val icon: ImageVector,
    val accentColor: Color,
    val activities: List<String>
)
