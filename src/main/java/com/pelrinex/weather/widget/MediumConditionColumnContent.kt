/*
 * Renders the condition block of a medium widget into a column: the location name, the capitalised
 * description and a high/low temperature line, stacked top to bottom with small spacers between
 * them. The class holds one WidgetWeatherData snapshot and is called like a function with the
 * column scope, so the same instance draws the same output on each invocation.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

internal class MediumConditionColumnContent(private val data: WidgetWeatherData) {

        @Composable
        operator fun invoke(column: ColumnScope) {

                // take(15) keeps at most 15 characters, so "San Francisco Bay" shows as "San
                // Francisco B"; maxLines = 1 also keeps the name from wrapping.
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

                // Only the first character is uppercased, so "light rain" becomes "Light rain"; an
                // empty description stays empty.
                Text(
                        text = data.description.replaceFirstChar { it.uppercase() },
                        style = TextStyle(
                                color = WidgetColors.accentCyan,
                                fontSize = 12.sp
                        ),
                        maxLines = 1
                )

                Spacer(modifier = GlanceModifier.height(4.dp))

                // High and low sit side by side, 8 dp apart, so highTemp 24 and lowTemp 15 read
                // "H:24°" then "L:15°".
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
