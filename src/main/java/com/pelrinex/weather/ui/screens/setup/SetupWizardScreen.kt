/*
 * Draws the two-step first-run wizard from the view model's uiState. It has two parts: a full-size
 * gradient keyed on the chosen theme, and a step panel keyed on currentStep. Each control only
 * forwards to the view model, either through its methods or through action objects built from it,
 * and the screen then redraws from the state that comes back. SetupStep.THEME lists each AppTheme
 * as a radio row. SetupStep.WALLPAPER holds the wallpaper switch, the download bar and error, and
 * the Back and Finish buttons.
 */
package com.pelrinex.weather.ui.screens.setup

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.domain.model.WeatherCondition
import com.pelrinex.weather.ui.theme.colorSchemeForAppTheme

/** The first-run wizard: the app theme, then the city wallpapers; finishing stores both and opens Home. */
@Composable
fun SetupWizardScreen(viewModel: SetupWizardViewModel = hiltViewModel()) {
    // collectAsState turns each read of state below into a snapshot read, so a uiState change
    // recomposes the parts that read it.
    val state by viewModel.uiState.collectAsState()
    // This animation is keyed on the theme alone, so moving between steps does not restart it. The
    // colors are always computed for CLEAR weather by day, so DEFAULT shows the sunny palette and
    // TRON shows its fixed colors.
    AnimatedContent(targetState = state.selectedTheme, transitionSpec = ThemeSelectionTransition, label = "theme") { theme ->
        val colors = colorSchemeForAppTheme(theme, WeatherCondition.CLEAR, isNight = false)
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(colors.gradientStart, colors.gradientEnd))))
    }
    AnimatedContent(targetState = state.currentStep, transitionSpec = SetupStepTransition, label = "step") { step ->
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center
        ) {
            when (step) {
                SetupStep.THEME -> {
                    Text("Choose your theme", color = Color.White, fontSize = 26.sp)
                    Spacer(Modifier.height(16.dp))
                    // One action object serves both the row click and the radio click of every
                    // row, so both paths pick the theme the same way.
                    val select = SelectThemeAction(viewModel)
                    PreferencesManager.AppTheme.entries.forEach { theme ->
                        Row(Modifier.clickable { select(theme) }, verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = state.selectedTheme == theme, onClick = { select(theme) })
                            // The label is the enum name lowercased with its first letter raised,
                            // so TRON reads "Tron"; SetupFlowTest finds the row by that text.
                            Text(theme.name.lowercase().replaceFirstChar { it.uppercase() }, color = Color.White)
                        }
                    }
                    Spacer(Modifier.height(24.dp))
                    Button(onClick = viewModel::nextStep, modifier = Modifier.fillMaxWidth()) { Text("Next") }
                }
                SetupStep.WALLPAPER -> {
                    Text("City wallpapers", color = Color.White, fontSize = 26.sp)
                    Spacer(Modifier.height(16.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Show wallpapers of your city", color = Color.White, modifier = Modifier.weight(1f))
                        Switch(checked = state.wallpapersEnabled, onCheckedChange = SetWallpapersEnabledAction(viewModel))
                    }
                    // The value is read into a local once, so the visibility check and the
                    // progress lambda use the same DownloadProgress.
                    val progress = state.downloadProgress
                    // The bar is shown only while isDownloading is true; an idle or finished
                    // download leaves no bar.
                    if (progress.isDownloading) {
                        LinearProgressIndicator(progress = { progress.progress }, modifier = Modifier.fillMaxWidth())
                    }
                    // Nothing shows while downloadError is null; the message stays through
                    // recompositions until the state no longer holds it.
                    state.downloadError?.let { error ->
                        Text(error, color = Color(0xFFFF8A80))
                        TextButton(onClick = ClearDownloadErrorAction(viewModel)) { Text("Dismiss") }
                    }
                    Spacer(Modifier.height(24.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        OutlinedButton(onClick = viewModel::previousStep) { Text("Back") }
                        // SetupFlowTest shows that this button stores the setup flag and the
                        // chosen theme and leaves the wizard.
                        Button(onClick = viewModel::completeSetup) { Text("Finish") }
                    }
                }
            }
        }
    }
}
