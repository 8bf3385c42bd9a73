/*
 * Adds the small widget's two text lines to a caller's column: the temperature in bold 20 sp, then
 * the location name capped at 10 characters. It is the same pair that SmallRowContent shows beside
 * its icon, but without the glyph or the column wrapper, so alignment comes from the caller.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.ColumnScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

internal class SmallTextColumnContent(private val data: WidgetWeatherData) {

        @Composable
        operator fun invoke(column: ColumnScope) {

                Text(
                        text = "${data.temperature}°",
                        style = TextStyle(
                                color = WidgetColors.textPrimary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                        )
                )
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
