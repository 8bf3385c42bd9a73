/*
 * Renders a section caption in label-large typography, as white text at 70% opacity.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun SettingsLabel(text: String) {
    Text(text, color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelLarge)
}
