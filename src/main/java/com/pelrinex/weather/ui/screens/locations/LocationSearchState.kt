/*
 * Immutable state of a location search: query, results, searching flag, optional error, saved
 * locations and recent pick; defaults describe an idle, empty search with nothing selected.
 */
package com.pelrinex.weather.ui.screens.locations

import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.domain.model.Location

data class LocationSearchState(
    val searchQuery: String = "",
    val searchResults: List<Location> = emptyList(),
    val isSearching: Boolean = false,
    val error: String? = null,
    val savedLocations: List<SavedLocation> = emptyList(),
    val recentlySelected: SavedLocation? = null
)
