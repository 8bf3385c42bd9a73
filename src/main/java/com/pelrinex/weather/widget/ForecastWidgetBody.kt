/*
 * Fills the caller's Glance column from one WidgetWeatherData with a header row, a thin divider,
 * and then either the daily rows or a hint text. Because it is a ColumnScope extension, it must
 * run inside a Column, which stacks these pieces vertically. Each daily entry's look is left to
 * DailyForecastRow.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

/**
 * Renders the widget body content for the FORECAST style.
 *
 * Layout:
 *  - Top row: emoji + location + current temperature
 *  - Divider line
 *  - List of daily forecast rows (up to 7)
 */
@Composable
internal fun ColumnScope.ForecastWidgetBody(data: WidgetWeatherData) {
    // Top row: emoji + location | temperature
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon depends on both condition and isDay.
        Text(
            text = getWeatherEmoji(data.condition, data.isDay),
            style = TextStyle(fontSize = 24.sp)
        )

        Spacer(modifier = GlanceModifier.width(8.dp))

        Column {
            // maxLines = 1 stops a long place name from wrapping and making the header taller.
            Text(
                text = data.locationName,
                style = TextStyle(
                    color = WidgetColors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                ),
                maxLines = 1
            )
            Text(
                text = "7-Day Forecast",
                style = TextStyle(
                    color = WidgetColors.textSecondary,
                    fontSize = 10.sp
                )
            )
        }

        // The weighted spacer takes up all leftover width, which pushes the temperature to the
        // right edge.
        Spacer(modifier = GlanceModifier.defaultWeight())

        // The value is shown as its string form plus a degree sign, with no unit letter, so 21
        // appears as "21°".
        Text(
            text = "${data.temperature}°",
            style = TextStyle(
                color = WidgetColors.textPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }

    // Equal 8dp gaps above and below keep the divider centred between the header and the body.
    Spacer(modifier = GlanceModifier.height(8.dp))
    // A 1dp-high Box with a background acts as the divider line, and its content lambda is empty
    // because only the background is drawn.
    Box(
        modifier = GlanceModifier
            .fillMaxWidth()
            .height(1.dp)
            .background(WidgetColors.divider)
    ) {}
    Spacer(modifier = GlanceModifier.height(8.dp))

    // Daily forecast rows, at most seven
    if (data.dailyForecast.isNotEmpty()) {
        Column(modifier = GlanceModifier.fillMaxWidth()) {
            // take(7) caps the list, so ten entries show the first seven and three entries show
            // all three.
            data.dailyForecast.take(7).forEach { day ->
                DailyForecastRow(day)
            }
        }
    } else {
        // Placeholder when no daily forecast is available
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // This is shown only for an empty list, and the fillMaxSize Box centres it in the
            // remaining space.
            Text(
                text = "Open app for full forecast",
                style = TextStyle(
                    color = WidgetColors.textSecondary,
                    fontSize = 12.sp
                )
            )
        }
    }
}
