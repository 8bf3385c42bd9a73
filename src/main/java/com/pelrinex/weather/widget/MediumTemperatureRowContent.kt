/*
 * Draws the high and low temperatures as two adjacent labels in a row scope; for example, highTemp
 * 24 and lowTemp 15 give "H:24°" then "L:15°". It has no container of its own, so the caller's Row
 * decides alignment and surrounding space. The 8 dp spacer is the only gap between the two labels.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

internal class MediumTemperatureRowContent(private val data: WidgetWeatherData) {

        @Composable
        operator fun invoke(row: RowScope) {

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
