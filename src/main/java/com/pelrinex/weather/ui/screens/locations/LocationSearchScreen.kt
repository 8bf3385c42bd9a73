/*
 * Shows a search field above the view model's search results and saved places, and turns a tap on
 * either into a stored selection followed by navigation. Text changes go to onSearchQueryChange
 * and come back through searchQuery. Results, saved places, the searching flag and any error come
 * from state. Both flows are collected here, so the screen redraws only what the view model
 * publishes. Choosing a row calls the view model with a completion callback, and the screen leaves
 * through onLocationSelected only when that callback runs.
 */
package com.pelrinex.weather.ui.screens.locations

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.domain.model.Location
import com.pelrinex.weather.ui.components.FavoriteIcon
import com.pelrinex.weather.ui.theme.WeatherTheme

/**
 * The LocationSearch route: a query field, the geocoding results and the saved places with
 * favourite and delete. Choosing a result or a saved place stores it as the selected place and
 * calls onLocationSelected, which returns to Home.
 */
@Composable
fun LocationSearchScreen(
    onNavigateBack: () -> Unit,
    onLocationSelected: () -> Unit,
    viewModel: LocationViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    // The text field shows only what searchQuery emits, so onSearchQueryChange must store the new
    // text or typing appears to do nothing.
    val query by viewModel.searchQuery.collectAsState()
    val colors = WeatherTheme.colors

    Column(Modifier.fillMaxSize().background(colors.backgroundGradient).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.text)
            }
            OutlinedTextField(
                value = query,
                onValueChange = viewModel::onSearchQueryChange,
                label = { Text("Search city") },
                singleLine = true,
                trailingIcon = {
                    IconButton(onClick = viewModel::clearSearch) { Icon(Icons.Filled.Clear, contentDescription = "Clear") }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
        // The progress bar and the error row sit above the list and can be shown at the same time.
        if (state.isSearching) LinearProgressIndicator(Modifier.fillMaxWidth())
        state.error?.let { error ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(error, color = colors.error, modifier = Modifier.weight(1f))
                // Dismiss clears only the error through clearError; the query and the results
                // stay.
                TextButton(onClick = viewModel::clearError) { Text("Dismiss") }
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Search results have no key, so their rows are tracked by position. Navigation
            // happens only through the callback given to saveAndSelectLocation.
            items(state.searchResults) { location ->
                PlaceRow(location.name, subtitle(location), onClick = {
                    viewModel.saveAndSelectLocation(location) { onLocationSelected() }
                })
            }
            // The Saved places header is added only when at least one place is saved, so an empty
            // list leaves just the results.
            if (state.savedLocations.isNotEmpty()) {
                item { Text("Saved places", color = colors.textSecondary, modifier = Modifier.padding(top = 16.dp)) }
            }
            // Saved rows are keyed by id, which must be unique or LazyColumn throws. A tap first
            // passes the saved place to the view model's onLocationSelected, then sends it through
            // toLocation into the same saveAndSelectLocation path that search results use.
            items(state.savedLocations, key = { it.id }) { saved ->
                PlaceRow(saved.displayName, saved.locationSubtitle, onClick = {
                    viewModel.onLocationSelected(saved)
                    viewModel.saveAndSelectLocation(saved.toLocation()) { onLocationSelected() }
                }) {
                    // Favourite and delete act on the row's SavedLocation without navigating. The
                    // icon buttons take their own taps, so these taps do not reach the row's
                    // click.
                    IconButton(onClick = { viewModel.toggleFavorite(saved) }) { FavoriteIcon(saved) }
                    IconButton(onClick = { viewModel.deleteLocation(saved) }) {
                        Icon(Icons.Filled.Delete, contentDescription = "Delete ${saved.name}", tint = colors.text)
                    }
                }
            }
        }
    }
}

/**
 * One tappable row holding a name, an optional subtitle, and any trailing actions placed after the
 * weighted text column so they stay at the right edge.
 */
@Composable
private fun PlaceRow(name: String, subtitle: String, onClick: () -> Unit, actions: @Composable () -> Unit = {}) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(name, color = WeatherTheme.colors.text)
            // A blank subtitle draws no second line, so a place with neither state nor country
            // shows only its name.
            if (subtitle.isNotBlank()) Text(subtitle, color = WeatherTheme.colors.textSecondary)
        }
        actions()
    }
}

/**
 * Joins the non-blank parts of state and country with a comma. State "" with country "FR" gives
 * "FR", and both blank gives "".
 */
private fun subtitle(location: Location) = listOf(location.state, location.country).filter { it.isNotBlank() }.joinToString(", ")

/**
 * Builds a Location from a saved place by position, in the order name, latitude, longitude,
 * country, state. This order has to match Location's constructor. It passes name, not the
 * displayName shown in the row.
 */
private fun SavedLocation.toLocation() = Location(name, latitude, longitude, country, state)
