/*
 * Renders the pending-photo review list from the view model's uiState and sends each approve,
 * reject, refresh and dismiss action straight back to it. The header count, the messages, the
 * loading indicator and the list all read the same state. So when the view model drops a reviewed
 * photo and lowers totalPending, all of them update together. Only the photo whose id matches
 * processingPhotoId has its buttons disabled while its request runs.
 */
package com.pelrinex.weather.ui.screens.photo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.pelrinex.weather.ui.components.GlassCard
import com.pelrinex.weather.ui.theme.WeatherTheme

/**
 * The PhotoApproval route: the photos waiting for review with their place, weather and image;
 * approving or rejecting one takes it off the list.
 */
@Composable
fun PhotoApprovalScreen(
    onNavigateBack: () -> Unit,
    viewModel: PhotoApprovalViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    Column(Modifier.fillMaxSize().background(WeatherTheme.colors.backgroundGradient).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            Text("Photo Approval (${uiState.totalPending} pending)", color = Color.White,
                style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // Refresh reruns loadPendingPhotos, which clears the current error and shows the
            // spinner until the server answers.
            IconButton(onClick = viewModel::loadPendingPhotos) {
                Icon(Icons.Filled.Refresh, contentDescription = "Refresh", tint = Color.White)
            }
        }
        // A success message and an error can both be set at once. The single Dismiss button below
        // clears both through clearMessages.
        uiState.successMessage?.let { Text(it, color = Color(0xFF7CFC9A)) }
        uiState.error?.let { Text(it, color = Color(0xFFFF6B6B)) }
        if (uiState.successMessage != null || uiState.error != null) {
            TextButton(onClick = viewModel::clearMessages) { Text("Dismiss") }
        }

        // The spinner and the empty-list text never show together. The list below is still
        // composed during loading, so photos from the previous load stay visible until new ones
        // arrive.
        if (uiState.isLoading) {
            CircularProgressIndicator(Modifier.padding(16.dp))
        } else if (uiState.photos.isEmpty()) {
            Text("No photos waiting for review", color = Color.White.copy(alpha = 0.7f), modifier = Modifier.padding(16.dp))
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Keys are photo ids, so a reviewed photo leaves the list without disturbing the other
            // rows; ids must be unique or LazyColumn throws.
            items(uiState.photos, key = { it.id }) { photo ->
                GlassCard(Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Coil loads photo.url, cropped into a frame 90 dp wide at 9:16, which
                        // makes it 160 dp high.
                        AsyncImage(
                            model = photo.url,
                            contentDescription = "Photo ${photo.id}",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.width(90.dp).aspectRatio(9f / 16f)
                        )
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // listOfNotNull skips a missing city or state, so a photo with only a
                            // city shows just that name.
                            Text(listOfNotNull(photo.city, photo.state).joinToString(", "), color = Color.White)
                            Text("${photo.weatherGroup} · ${photo.temperature}°", color = Color.White.copy(alpha = 0.7f))
                            // processingPhotoId holds a single id, so only the photo most recently
                            // sent for review is disabled, and the other photos stay clickable
                            // meanwhile.
                            val busy = uiState.processingPhotoId == photo.id
                            Button(onClick = { viewModel.approvePhoto(photo.id) }, enabled = !busy) { Text("Approve") }
                            OutlinedButton(onClick = { viewModel.rejectPhoto(photo.id) }, enabled = !busy) { Text("Reject") }
                        }
                    }
                }
            }
        }
    }
}
