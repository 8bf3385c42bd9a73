/*
 * Draws a Material icon for a weather condition, tinted from the theme palettes. WeatherIcon gets
 * the vector and the tint from two private when-mappings that both take the condition and the day
 * flag. It passes them to Icon, using the condition's own description as the accessibility text.
 * Neither mapping has an else branch, so a new WeatherCondition value must be added to both before
 * the file compiles.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material.icons.outlined.WaterDrop
import androidx.compose.material.icons.outlined.WbCloudy
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.pelrinex.weather.domain.model.WeatherCondition
import com.pelrinex.weather.ui.theme.CloudyColors
import com.pelrinex.weather.ui.theme.NightColors
import com.pelrinex.weather.ui.theme.RainyColors
import com.pelrinex.weather.ui.theme.SnowyColors
import com.pelrinex.weather.ui.theme.StormyColors
import com.pelrinex.weather.ui.theme.SunnyColors

/**
 * The modifier goes to Icon unchanged, so the caller sets size and placement.
 */
@Composable
fun WeatherIcon(
    condition: WeatherCondition,
    isDay: Boolean,
    modifier: Modifier = Modifier
) {
    val icon = getWeatherIcon(condition, isDay)
    val color = getWeatherIconColor(condition, isDay)

    Icon(
        imageVector = icon,
        contentDescription = condition.getDescription(),
        modifier = modifier,
        tint = color
    )
}

/**
 * isDay changes the glyph only for SUNNY and PARTLY_CLOUDY, and both show NightsStay when it is
 * false.
 */
private fun getWeatherIcon(condition: WeatherCondition, isDay: Boolean): ImageVector {
    return when (condition) {
        WeatherCondition.SUNNY -> if (isDay) Icons.Filled.WbSunny else Icons.Filled.NightsStay
        WeatherCondition.CLEAR -> Icons.Filled.NightsStay
        WeatherCondition.PARTLY_CLOUDY -> if (isDay) Icons.Outlined.WbCloudy else Icons.Filled.NightsStay
        WeatherCondition.CLOUDY, WeatherCondition.OVERCAST -> Icons.Filled.Cloud
        WeatherCondition.DRIZZLE -> Icons.Filled.Grain
        WeatherCondition.RAINY, WeatherCondition.SHOWERS -> Icons.Outlined.WaterDrop
        WeatherCondition.THUNDERSTORM, WeatherCondition.STORMY -> Icons.Filled.Thunderstorm
        WeatherCondition.SNOWY -> Icons.Filled.AcUnit
        // Glyphs are shared across conditions: DRIZZLE, SLEET and HAIL all use Grain, but DRIZZLE
        // is tinted with RainyColors while SLEET and HAIL use SnowyColors.
        WeatherCondition.SLEET, WeatherCondition.HAIL -> Icons.Filled.Grain
        WeatherCondition.FOGGY, WeatherCondition.MISTY -> Icons.Outlined.Cloud
        WeatherCondition.WINDY -> Icons.Filled.Air
        WeatherCondition.UNKNOWN -> Icons.Filled.HelpOutline
    }
}

/**
 * Mirrors getWeatherIcon case for case. At night, SUNNY takes NightColors.primary and
 * PARTLY_CLOUDY takes NightColors.secondary, so the same NightsStay glyph appears in two tints.
 */
private fun getWeatherIconColor(condition: WeatherCondition, isDay: Boolean): Color {
    return when (condition) {
        WeatherCondition.SUNNY -> if (isDay) SunnyColors.primary else NightColors.primary
        WeatherCondition.CLEAR -> NightColors.secondary
        WeatherCondition.PARTLY_CLOUDY -> if (isDay) SunnyColors.primary else NightColors.secondary
        WeatherCondition.CLOUDY, WeatherCondition.OVERCAST -> CloudyColors.primary
        WeatherCondition.DRIZZLE -> RainyColors.primary
        WeatherCondition.RAINY, WeatherCondition.SHOWERS -> RainyColors.primary
        WeatherCondition.THUNDERSTORM, WeatherCondition.STORMY -> StormyColors.primary
        WeatherCondition.SNOWY -> SnowyColors.primary
        WeatherCondition.SLEET, WeatherCondition.HAIL -> SnowyColors.secondary
        WeatherCondition.FOGGY, WeatherCondition.MISTY -> CloudyColors.secondary
        WeatherCondition.WINDY -> CloudyColors.primary
        // UNKNOWN shares CloudyColors.secondary with FOGGY and MISTY.
        WeatherCondition.UNKNOWN -> CloudyColors.secondary
    }
}
