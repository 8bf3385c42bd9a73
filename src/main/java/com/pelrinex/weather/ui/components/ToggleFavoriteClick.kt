/*
 * Click handler that passes its bound location to the favorite-toggle callback and changes no
 * shared state.
 */
package com.pelrinex.weather.ui.components

import com.pelrinex.weather.data.local.SavedLocation

internal class ToggleFavoriteClick(
    private val onToggleFavorite: (SavedLocation) -> Unit,
    private val location: SavedLocation,
) : () -> Unit {
    override fun invoke() {
        onToggleFavorite(location)
    }
}
