/*
 * Renders the alerts screen from the view model's uiState. A header row offers back and refresh.
 * Below it, a card for the active alert, when there is one, offers stop-siren and dismiss actions.
 * Then come a loading, error or empty status line and a lazy list of alerts. Each alert is drawn
 * with a colour bar, coloured event text, headline and a time range with sender. Every button
 * calls straight into AlertsViewModel, and the screen holds no state of its own.
 */
package com.pelrinex.weather.ui.screens.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelrinex.weather.ui.components.GlassCard
import com.pelrinex.weather.ui.theme.WeatherTheme
import java.time.format.DateTimeFormatter

/**
 * The Alerts route: the alert the manager raised (with its instruction, stop-siren and dismiss),
 * then the active NWS alerts for the position, each with its severity colour, headline and times.
 */
@Composable
fun AlertsScreen(onBack: () -> Unit, viewModel: AlertsViewModel = hiltViewModel()) {
    // The screen recomposes each time the view model emits a new state, so every part below reads
    // one consistent snapshot.
    val state by viewModel.uiState.collectAsState()
    // The pattern prints an abbreviated month, the day, a 12-hour time and an AM/PM marker, using
    // the default locale.
    val timeFormatter = DateTimeFormatter.ofPattern("MMM d, h:mm a")
    Column(Modifier.fillMaxSize().background(WeatherTheme.colors.backgroundGradient).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }
            Text("Weather alerts", color = Color.White, fontSize = 24.sp, modifier = Modifier.weight(1f))
            // Refresh and the alert actions are passed as method references, so the view model
            // alone decides what they change in state.
            IconButton(onClick = viewModel::refresh) { Icon(Icons.Default.Refresh, "Refresh", tint = Color.White) }
        }
        // The active-alert card does not depend on the loading or error branches below. It stays
        // visible while the list reloads or fails.
        state.activeAlert?.let { alert ->
            GlassCard(Modifier.fillMaxWidth().padding(vertical = 8.dp), glassColor = Color(alert.severity.color).copy(alpha = 0.35f)) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(alert.type.displayName, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 20.sp)
                    Text(alert.headline, color = Color.White)
                    // A blank instruction is skipped, so no empty bold line is drawn.
                    if (alert.instruction.isNotBlank()) Text(alert.instruction, color = Color.White, fontWeight = FontWeight.SemiBold)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Stop siren appears only while isSirenPlaying is true, but Dismiss is
                        // always offered for the active alert.
                        if (state.isSirenPlaying) Button(onClick = viewModel::stopSiren) { Text("Stop siren") }
                        OutlinedButton(onClick = viewModel::dismissAlert) { Text("Dismiss", color = Color.White) }
                    }
                }
            }
        }
        when {
            state.isLoading -> CircularProgressIndicator(Modifier.padding(16.dp), color = Color.White)
            // error is read again through the delegated state, so it cannot be smart-cast.
            // orEmpty() satisfies Text's non-null String.
            state.error != null -> Text(state.error.orEmpty(), color = WeatherTheme.colors.error)
            state.alerts.isEmpty() -> Text("No active alerts for your location", color = Color.White)
        }
        LazyColumn(Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keying by id keeps each row tied to its alert across refreshes. Two alerts with the
            // same id would make LazyColumn throw.
            items(state.alerts, key = { it.id }) { alert ->
                GlassCard(Modifier.fillMaxWidth()) {
                    // IntrinsicSize.Min limits the row to its content's height, so the 6 dp bar's
                    // fillMaxHeight matches the text column instead of expanding.
                    Row(Modifier.height(IntrinsicSize.Min)) {
                        Box(Modifier.width(6.dp).fillMaxHeight().background(Color(alert.severity.color)))
                        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(alert.event, color = Color(alert.severity.color), fontWeight = FontWeight.Bold)
                            Text(alert.headline, color = Color.White)
                            // The line reads start – end · sender, with both times in the
                            // formatter above.
                            Text("${alert.startTime.format(timeFormatter)} – ${alert.endTime.format(timeFormatter)} · ${alert.senderName}",
                                color = WeatherTheme.colors.textSecondary, fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}
