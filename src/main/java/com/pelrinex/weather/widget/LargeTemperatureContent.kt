/*
 * Stacks three Texts in the caller's Column: a bold 48sp temperature, the location kept to one
 * line, and the description in cyan.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.ColumnScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

@Composable
internal fun ColumnScope.LargeTemperatureContent(data: WidgetWeatherData) {
    Text(
        text = "${data.temperature}°",
        style = TextStyle(
            color = WidgetColors.textPrimary,
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold
        )
    )

    Text(
        text = data.locationName,
        style = TextStyle(
            color = WidgetColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        ),
        maxLines = 1
    )

    // replaceFirstChar capitalises only the first character, so "light rain" becomes "Light rain",
    // and an empty description stays empty.
    Text(
        text = data.description.replaceFirstChar { it.uppercase() },
        style = TextStyle(
            color = WidgetColors.accentCyan,
            fontSize = 14.sp
        )
    )
}
