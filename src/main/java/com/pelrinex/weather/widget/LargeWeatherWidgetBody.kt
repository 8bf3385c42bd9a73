/*
 * Renders the large widget's body inside a caller-provided Glance column from one
 * WidgetWeatherData value. A top row shows the condition emoji, the temperature and description,
 * and right-aligned humidity, wind and feels-like values. A 1dp divider, padded by 12dp spacers,
 * follows. The layout then branches: with hourly entries present it draws up to six equal-width
 * hour columns, otherwise a centered row of labeled DetailItem entries. Text colors come from
 * WidgetColors.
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
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

/**
 * Every Text below reads from this single data value when Content composes, so the body shows
 * whatever the value carries at that moment.
 */
class LargeWeatherWidgetBody(private val data: WidgetWeatherData) {
    /**
     * As a ColumnScope extension, this can only be called from inside a Glance Column's content
     * lambda. That enclosing column is what stacks the top row, divider and lower section
     * vertically.
     */
    @Composable
    fun ColumnScope.Content() {
        // Main weather row
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = getWeatherEmoji(data.condition, data.isDay),
                    style = TextStyle(fontSize = 48.sp)
                )
            }

            // This fixed 16dp gap does not flex; only the weighted spacer later in the row absorbs
            // spare width.
            Spacer(modifier = GlanceModifier.width(16.dp))

            Column {
                Text(
                    text = "${data.temperature}°",
                    style = TextStyle(
                        color = WidgetColors.textPrimary,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    text = data.condition.getDescription(),
                    style = TextStyle(
                        color = WidgetColors.textSecondary,
                        fontSize = 14.sp
                    )
                )
            }

            // Pushes the trailing column to the end of the row
            Spacer(modifier = GlanceModifier.defaultWeight())

            // End alignment lines the three short stats up against the trailing edge, where the
            // weighted spacer has pushed this column.
            Column(horizontalAlignment = Alignment.End) {
                Row {
                    Text(
                        text = "${data.humidity}%",
                        style = TextStyle(
                            color = WidgetColors.textSecondary,
                            fontSize = 12.sp
                        )
                    )
                }
                Row {
                    // toInt truncates toward zero rather than rounding, so a windSpeed of 7.9 is
                    // shown as "7 mph".
                    Text(
                        text = "${data.windSpeed.toInt()} mph",
                        style = TextStyle(
                            color = WidgetColors.textSecondary,
                            fontSize = 12.sp
                        )
                    )
                }
                Spacer(modifier = GlanceModifier.height(4.dp))
                Text(
                    text = "Feels ${data.feelsLike}°",
                    style = TextStyle(
                        color = WidgetColors.textSecondary,
                        fontSize = 11.sp
                    )
                )
            }
        }

        // The 12dp gaps above and below keep the divider evenly spaced between the two sections.
        Spacer(modifier = GlanceModifier.height(12.dp))

        // Divider
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(1.dp)
                .background(WidgetColors.divider)
        ) {}

        Spacer(modifier = GlanceModifier.height(12.dp))

        // Hourly forecast or details
        if (data.hourlyForecast.isNotEmpty()) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // take(6) caps the row at six hours. Each column's defaultWeight shares the width
                // equally among however many are present, so three entries each get a third of the
                // row.
                data.hourlyForecast.take(6).forEach { hourly ->
                    Column(
                        modifier = GlanceModifier.defaultWeight(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = hourly.hour,
                            style = TextStyle(
                                color = WidgetColors.textSecondary,
                                fontSize = 10.sp
                            )
                        )
                        Text(
                            text = getWeatherEmoji(hourly.condition, hourly.isDay),
                            style = TextStyle(fontSize = 18.sp)
                        )
                        Text(
                            text = "${hourly.temp}°",
                            style = TextStyle(
                                color = WidgetColors.textPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
            }
        } else {
            // Show humidity, wind and feels-like
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reached only when hourlyForecast is empty, so these repeat the values already in
                // the top row's trailing column, with the same truncating wind conversion.
                DetailItem("Humidity", "${data.humidity}%")
                Spacer(modifier = GlanceModifier.width(24.dp))
                DetailItem("Wind", "${data.windSpeed.toInt()} mph")
                Spacer(modifier = GlanceModifier.width(24.dp))
                DetailItem("Feels", "${data.feelsLike}°")
            }
        }
    }
}
