/*
 * Centres the given error message and a Retry button on the screen, and calls onRetry when the
 * button is pressed.
 */
package com.pelrinex.weather.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelrinex.weather.ui.theme.WeatherTheme

/** The error text with a retry button. */
@Composable
fun ErrorScreen(error: String, onRetry: () -> Unit) {
    // The 32 dp padding keeps long messages away from the screen edges while they stay centred
    // vertically and horizontally.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centre alignment keeps wrapped multi-line errors balanced under each other.
        Text(error, color = WeatherTheme.colors.text, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        // The button only invokes onRetry, and whatever retry means is left to the caller.
        Button(onClick = onRetry) { Text("Retry") }
    }
}
