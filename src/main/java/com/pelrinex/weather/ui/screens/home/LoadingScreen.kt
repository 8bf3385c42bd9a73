/*
 * Fills the screen and centres a progress spinner tinted with the theme's primary colour.
 */
package com.pelrinex.weather.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelrinex.weather.ui.theme.WeatherTheme

/** Shown while the position or the weather is being fetched. */
@Composable
fun LoadingScreen() {
    // fillMaxSize together with center alignment keeps the spinner in the middle of whatever space
    // the parent gives it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = WeatherTheme.colors.primary)
    }
}
