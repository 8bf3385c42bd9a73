/*
 * Lays out a medium widget as two columns side by side inside a row. The left column shows the
 * weather glyph above the current temperature, both centered. The right column repeats the
 * location, description and high/low block that MediumConditionColumnContent draws. The instance
 * captures one WidgetWeatherData and is invoked with the enclosing RowScope, which it needs
 * because defaultWeight is only reachable through that scope. Both columns take the same default
 * weight, so they share the row's width equally.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

internal class MediumRowContent(private val data: WidgetWeatherData) {

        @Composable
        operator fun invoke(row: RowScope) {

                // Left: weather icon and temperature
                Column(
                        modifier = with(row) { GlanceModifier.defaultWeight() },
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                        // The glyph is picked by getWeatherEmoji from condition and isDay, and is
                        // drawn at the same 32 sp as the temperature below it.
                        Text(
                                text = getWeatherEmoji(data.condition, data.isDay),
                                style = TextStyle(fontSize = 32.sp)
                        )

                        Spacer(modifier = GlanceModifier.height(4.dp))

                        // Only the number and a degree sign are shown, with no unit letter; a
                        // temperature of 21 gives "21°".
                        Text(
                                text = "${data.temperature}°",
                                style = TextStyle(
                                        color = WidgetColors.textPrimary,
                                        fontSize = 32.sp,
                                        fontWeight = FontWeight.Bold
                                )
                        )
                }

                // Right: Condition and details
                Column(
                        modifier = with(row) { GlanceModifier.defaultWeight() },
                        horizontalAlignment = Alignment.Start
                ) {
                        // This uses the same 15-character cap and single line as the condition
                        // column, so both medium layouts shorten names the same way.
                        Text(
                                text = data.locationName.take(15),
                                style = TextStyle(
                                        color = WidgetColors.textPrimary,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium
                                ),
                                maxLines = 1
                        )

                        Spacer(modifier = GlanceModifier.height(2.dp))

                        // Only the first character of the description is capitalised; the rest is
                        // left as supplied.
                        Text(
                                text = data.description.replaceFirstChar { it.uppercase() },
                                style = TextStyle(
                                        color = WidgetColors.accentCyan,
                                        fontSize = 12.sp
                                ),
                                maxLines = 1
                        )

                        Spacer(modifier = GlanceModifier.height(4.dp))

                        // A nested Row keeps high and low on one line inside this column,
                        // separated by 8 dp.
                        Row {
                                Text(
                                        text = "H:${data.highTemp}°",
                                        style = TextStyle(
                                                color = WidgetColors.textSecondary,
                                                fontSize = 11.sp
                                        )
                                )
                                Spacer(modifier = GlanceModifier.width(8.dp))
                                Text(
                                        text = "L:${data.lowTemp}°",
                                        style = TextStyle(
                                                color = WidgetColors.textSecondary,
                                                fontSize = 11.sp
                                        )
                                )
                        }
                }
        }
}
