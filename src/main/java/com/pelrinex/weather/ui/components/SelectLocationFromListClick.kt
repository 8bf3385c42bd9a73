/*
 * Click handler with the same behavior as SelectLocationClick: it selects the bound location, then
 * sets the shared expanded flag to false.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.MutableState
import com.pelrinex.weather.data.local.SavedLocation

internal class SelectLocationFromListClick(
    private val onSelectLocation: (SavedLocation) -> Unit,
    private val location: SavedLocation,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSelectLocation(location)
        expanded.value = false
    }
}
