/*
 * Composable row that shows a location icon next to a fixed "Current Location" label, with both
 * styled from a single isUsingGPS flag. When the flag is true, the icon and text use the theme's
 * primary color and the text is bold. When it is false, the icon uses the secondary text color and
 * the label uses the normal text color and weight.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrinex.weather.ui.theme.WeatherTheme

internal class CurrentLocationRow(
    private val isUsingGPS: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, leaving the text to describe
            // the row.
            Icon(
                Icons.Outlined.MyLocation,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (isUsingGPS) WeatherTheme.colors.primary else WeatherTheme.colors.textSecondary
            )
            Text(
                "Current Location",
                color = if (isUsingGPS) WeatherTheme.colors.primary else WeatherTheme.colors.text,
                fontWeight = if (isUsingGPS) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
