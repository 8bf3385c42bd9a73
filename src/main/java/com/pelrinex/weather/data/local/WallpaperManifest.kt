package com.pelrinex.weather.data.local

/**
 * Wallpaper manifest structure
 * Maps cities and states to wallpapers, with a fallback
 */
internal data class WallpaperManifest(
    val cities: Map<String, String>,
    val states: Map<String, String>,
    val fallback: String
)
