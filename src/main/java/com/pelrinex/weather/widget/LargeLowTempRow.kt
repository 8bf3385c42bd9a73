/*
 * Matches the high-temperature row for the low value: a cyan glyph, then lowTemp with a degree
 * sign, as two 14sp Texts in the caller's Row.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.RowScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

@Composable
internal fun RowScope.LargeLowTempRow(data: WidgetWeatherData) {
    Text(
        text = "\u2193",
        style = TextStyle(
            color = WidgetColors.accentCyan,
            fontSize = 14.sp
        )
    )
    // The secondary text colour sets the low value apart from the high one.
    Text(
        text = "${data.lowTemp}°",
        style = TextStyle(
            color = WidgetColors.textSecondary,
            fontSize = 14.sp
        )
    )
}
