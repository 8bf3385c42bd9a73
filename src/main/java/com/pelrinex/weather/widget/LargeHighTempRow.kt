/*
 * Adds two Text items side by side to the caller's Row: an orange-coloured glyph, then the high
 * temperature with a degree sign, both at 14sp.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.RowScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

@Composable
internal fun RowScope.LargeHighTempRow(data: WidgetWeatherData) {
    Text(
        text = "\u2191",
        style = TextStyle(
            color = WidgetColors.accentOrange,
            fontSize = 14.sp
        )
    )
    // The value uses textPrimary, unlike the value in the low row.
    Text(
        text = "${data.highTemp}°",
        style = TextStyle(
            color = WidgetColors.textPrimary,
            fontSize = 14.sp
        )
    )
}
