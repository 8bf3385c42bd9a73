package com.pelrinex.weather.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

import coil.compose.rememberAsyncImagePainter

import com.pelrinex.weather.data.local.WallpaperManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun CityWallpaperOverlay(
    deviceId: String,
    stateName: String,
    weatherCondition: String,
    temperature: Int,
    isNight: Boolean,
    wallpaperManager: WallpaperManager,
    modifier: Modifier = Modifier,
    cityName: String = ""
) {
    var wallpaperUrl by remember { mutableStateOf<String?>(null) }

    // Only these four keys restart the fetch. A change to deviceId, isNight or wallpaperManager
    // alone does not reload the wallpaper.
    LaunchedEffect(stateName, weatherCondition, temperature, cityName) {
        // A blank state name skips the fetch and keeps the last URL, which starts as null.
        if (stateName.isNotBlank()) {
            // The fetch runs off the main thread. Without a user photo the pack's wallpaper for the
            // city is shown; with neither the wallpaper is cleared.
            wallpaperUrl = withContext(Dispatchers.IO) {
                wallpaperManager.fetchUserWallpaper(deviceId, stateName, weatherCondition, temperature)?.url
                    ?: wallpaperManager.getWallpaperForLocation(cityName, stateName)?.path
            }
        }
    }

    // Without a wallpaper URL nothing is drawn.
    wallpaperUrl?.let { url ->
        val painter: Painter = rememberAsyncImagePainter(
            model = url,
            contentScale = ContentScale.Crop
        )

        // At night the image is fainter (0.15 vs 0.25 alpha) and tinted with Luminosity blending.
        Image(
            painter = painter,
            contentDescription = "User submitted weather photo",
            modifier = modifier
                .fillMaxSize()
                .alpha(if (isNight) 0.15f else 0.25f),
            contentScale = ContentScale.Crop,
            colorFilter = if (isNight) ColorFilter.tint(
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.8f),
                androidx.compose.ui.graphics.BlendMode.Luminosity
            ) else null
        )
    }
}
