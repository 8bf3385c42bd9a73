/*
 * Fills a row for the small widget with the weather glyph, followed by a compact text column
 * holding the current temperature and a shortened location name. The instance keeps one
 * WidgetWeatherData and is invoked with the caller's RowScope, adding its children directly into
 * that row.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

internal class SmallRowContent(private val data: WidgetWeatherData) {

        @Composable
        operator fun invoke(row: RowScope) {

                // Weather icon
                Text(
                        text = getWeatherEmoji(data.condition, data.isDay),
                        style = TextStyle(fontSize = 22.sp)
                )

                Spacer(modifier = GlanceModifier.width(6.dp))

                // The column centers its two lines vertically within itself and left-aligns them,
                // so the temperature and the name share a left edge beside the icon.
                Column(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.Start
                ) {
                        Text(
                                text = "${data.temperature}°",
                                style = TextStyle(
                                        color = WidgetColors.textPrimary,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold
                                )
                        )
                        // The small layout allows only 10 characters, so "Amsterdam-Noord" becomes
                        // "Amsterdam-", and keeps the name to one 9 sp line.
                        Text(
                                text = data.locationName.take(10),
                                style = TextStyle(
                                        color = WidgetColors.textSecondary,
                                        fontSize = 9.sp
                                ),
                                maxLines = 1
                        )
                }
        }
}
