/*
 * Gives composables the nearest provided scheme, or the sunny default.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.runtime.Composable

object WeatherTheme {
    val colors: WeatherColorScheme
        @Composable
        get() = LocalWeatherColors.current
}
