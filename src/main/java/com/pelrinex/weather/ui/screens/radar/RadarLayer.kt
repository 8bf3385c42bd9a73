package com.pelrinex.weather.ui.screens.radar

/** Tile layer of the radar map, with its display label. */
enum class RadarLayer(val label: String) {
    /**
     * Reordering these constants changes their ordinals and the order of values().
     */
    PRECIPITATION("Precip"),
    SATELLITE("Satellite"),
}
