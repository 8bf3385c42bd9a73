/*
 * Lets the user capture or pick an image, previews it with the current temperature, condition and
 * place laid over it, and hands it to the view model for upload. The camera path checks the CAMERA
 * permission, creates a cache file, exposes it through the FileProvider and launches TakePicture
 * with that URI. The gallery path uses GetContent. Both paths end in onPhotoCaptured, and once
 * uiState.capturedBitmap is set, the screen switches from the capture buttons to the preview with
 * Upload and Retake. Success and error messages come from uiState and are cleared through
 * resetUploadSuccess and clearError.
 */
package com.pelrinex.weather.ui.screens.photo

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelrinex.weather.ui.theme.WeatherTheme
import java.io.File

/**
 * The PhotoUpload route: take a photo (the camera writes it to a content URI of the app's file
 * provider) or pick one, preview it with the current weather, and submit it for review.
 */
@Composable
fun PhotoUploadScreen(
    onNavigateBack: () -> Unit,
    viewModel: PhotoUploadViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The target URI is kept in saveable state because the camera result callback reads it later,
    // after the camera activity has finished and possibly after this activity has been recreated.
    val photoUri = rememberSaveable { mutableStateOf<Uri?>(null) }

    // TakePicture reports only whether the file was written. On false, null is passed to
    // onPhotoCaptured; on true, the URI stored before launching is passed.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        viewModel.onPhotoCaptured(if (saved) photoUri.value else null)
    }
    // A cancelled pick returns null and is ignored, which leaves the current state unchanged.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.onPhotoCaptured(uri)
    }
    fun launchCamera() {
        // Each shot gets a new timestamped file, so earlier captures in the cache are not
        // overwritten. mkdirs creates the photos folder on first use.
        val file = File(context.cacheDir, "photos/photo_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        // The authority must match the provider declared for this app, and the provider's paths
        // must cover this cache folder, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "com.pelrinex.weather.fileprovider", file)
        // The URI is stored before launch so the result callback can find it.
        photoUri.value = uri
        takePicture.launch(uri)
    }
    // Declared after launchCamera because its callback calls it. A denied permission does nothing
    // and shows no message.
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchCamera()
    }

    Column(
        Modifier.fillMaxSize().background(WeatherTheme.colors.backgroundGradient)
            .verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            Text("Share Your Weather", color = Color.White, style = MaterialTheme.typography.headlineSmall)
        }

        if (uiState.isLoading) CircularProgressIndicator()
        // A blank state is dropped from the place text: city "X" with state "" gives "X", and a
        // null city leaves only the state.
        val place = listOfNotNull(uiState.city, uiState.state.ifBlank { null }).joinToString(", ")
        // The weather line appears only once weatherCondition is non-blank.
        if (uiState.weatherCondition.isNotBlank()) {
            Text("$place · ${uiState.temperature}° ${uiState.weatherCondition}", color = Color.White)
        }

        val bitmap = uiState.capturedBitmap
        if (bitmap != null) {
            // At 360 dp high and a 9:16 ratio the preview is about 202 dp wide. The caption sits
            // in its bottom-left corner on a 40% black backing.
            Box(Modifier.align(Alignment.CenterHorizontally).height(360.dp).aspectRatio(9f / 16f)) {
                Image(bitmap.asImageBitmap(), contentDescription = "Photo preview",
                    contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                Text(
                    "${uiState.temperature}° ${uiState.weatherCondition}\n$place",
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.align(Alignment.BottomStart).background(Color.Black.copy(alpha = 0.4f)).padding(8.dp)
                )
            }
            // While isUploading is true, a spinner replaces Upload and Retake, so neither can be
            // pressed again until the upload ends.
            if (uiState.isUploading) {
                CircularProgressIndicator()
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = viewModel::uploadPhoto) { Text("Upload") }
                    // Retake calls clearPhoto. The capture buttons return only once capturedBitmap
                    // is null again.
                    OutlinedButton(onClick = viewModel::clearPhoto) { Text("Retake") }
                }
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        launchCamera()
                    } else {
                        cameraPermission.launch(Manifest.permission.CAMERA)
                    }
                }) { Text("Take Photo") }
                OutlinedButton(onClick = { pickImage.launch("image/*") }) { Text("Choose Photo") }
            }
        }

        // The success note and the error can both show at once, and each has its own button to
        // clear it.
        if (uiState.uploadSuccess) {
            Text("Photo submitted for review. Thank you!", color = Color.White)
            TextButton(onClick = viewModel::resetUploadSuccess) { Text("OK") }
        }
        uiState.errorMessage?.let {
            Text(it, color = Color(0xFFFF6B6B))
            TextButton(onClick = viewModel::clearError) { Text("Dismiss") }
        }
    }
}
