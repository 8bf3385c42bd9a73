/*
 * Shows a small star icon for a saved location's favorite flag: a filled star in a fixed color
 * when it is set, an outlined star in the theme's secondary text color when it is not.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.ui.theme.WeatherTheme

@Composable
internal fun FavoriteIcon(location: SavedLocation) {
    // The content description names the action rather than the current state, though this icon
    // handles no clicks itself.
    Icon(
        imageVector = if (location.isFavorite) Icons.Default.Star else Icons.Outlined.StarBorder,
        contentDescription = if (location.isFavorite) "Remove from favorites" else "Add to favorites",
        modifier = Modifier.size(18.dp),
        tint = if (location.isFavorite) Color(0xFFFFD700) else WeatherTheme.colors.textSecondary
    )
}
