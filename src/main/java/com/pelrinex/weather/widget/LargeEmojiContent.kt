/*
 * Draws the current-condition emoji alone at 48sp, twice the header size, for placement in a
 * caller's Column.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.ColumnScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

@Composable
internal fun ColumnScope.LargeEmojiContent(data: WidgetWeatherData) {
    Text(
        text = getWeatherEmoji(data.condition, data.isDay),
        style = TextStyle(fontSize = 48.sp)
    )
}
