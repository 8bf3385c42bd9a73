package com.pelrinex.weather.ui.screens.radar

import android.location.Location
import kotlinx.coroutines.flow.update

/**
 * Receives the fetched user location and updates the UI state with its coordinates.
 * The location check is marked as done whether or not a location was found.
 */
internal class LocationUpdateHandler(
    private val viewModel: RadarViewModel,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            // update retries the copy if another writer changed the state meanwhile, so no
            // concurrent change is lost.
            viewModel._uiState.update { currentState ->
                currentState.copy(
                    userLatitude = location.latitude,
                    userLongitude = location.longitude,
                    locationLoaded = true
                )
            }
        } else {
            // With no location the previous coordinates stay, but the check is still marked done.
            viewModel._uiState.update { currentState ->
                currentState.copy(locationLoaded = true)
            }
        }
    }
}
