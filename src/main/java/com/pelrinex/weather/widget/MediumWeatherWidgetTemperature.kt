/*
 * Draws the medium widget's temperature block: the condition emoji at 36sp stacked above the bold
 * 32sp temperature with a degree sign. Because Content is a ColumnScope extension, it must be
 * called inside a Glance Column, which provides the vertical stacking and alignment.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.ColumnScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

class MediumWeatherWidgetTemperature(private val data: WidgetWeatherData) {

    @Composable
    fun ColumnScope.Content() {
        // Weather emoji
        Text(
            text = getWeatherEmoji(data.condition, data.isDay),
            style = TextStyle(fontSize = 36.sp)
        )

        // Temperature
        Text(
            text = "${data.temperature}°",
            style = TextStyle(
                color = WidgetColors.textPrimary,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
