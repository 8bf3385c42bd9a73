/*
 * Drives a location search and saved-locations screen through one observable state object. Init
 * starts two collectors: one copies the repository's saved locations into state, and one sends
 * debounced queries to the repository search. onSearchQueryChange sets both the query flow and
 * state, so the typed text and the searching flag show at once while the search itself waits. The
 * other methods pass save, delete, favorite and last-used changes to the repository, and
 * saveAndSelectLocation also writes the selection to preferences.
 */
package com.pelrinex.weather.ui.screens.locations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.data.repository.LocationRepository
import com.pelrinex.weather.domain.model.Location
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LocationViewModel @Inject constructor(
    private val locationRepository: LocationRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {
    
    /**
     * Each change goes through update, which applies its copy atomically, so the collectors and UI
     * calls don't drop each other's fields.
     */
    private val _state = MutableStateFlow(LocationSearchState())
    val state: StateFlow<LocationSearchState> = _state.asStateFlow()
    
    /**
     * Kept apart from state.searchQuery because only this flow feeds the debounced search; both
     * are set together in onSearchQueryChange and clearSearch.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    
    init {
        // Load saved locations
        viewModelScope.launch {
            // collect doesn't return while the repository flow stays open, so this coroutine runs
            // until viewModelScope is cancelled.
            locationRepository.savedLocations.collect { locations ->
                _state.update { it.copy(savedLocations = locations) }
            }
        }
        
        // Setup debounced search
        viewModelScope.launch {
            // The debounce waits 300 ms after the last keystroke, and queries shorter than 2
            // characters never reach performSearch. A query typed again is searched again, since
            // each change has already cleared or marked the results.
            _searchQuery
                .debounce(300L)
                .filter { it.length >= 2 }
                .collect { query ->
                    performSearch(query)
                }
        }
    }
    
    fun onSearchQueryChange(query: String) {
        _searchQuery.value = query
        _state.update { it.copy(searchQuery = query) }
        
        // Short queries are cleared here because the length filter in init drops them, so
        // performSearch would never reset the results. For example, erasing "Pa" to "P" empties
        // the list at once.
        if (query.length < 2) {
            _state.update { it.copy(searchResults = emptyList(), isSearching = false) }
        } else {
            // isSearching becomes true on the keystroke, before the 300 ms wait ends.
            _state.update { it.copy(isSearching = true) }
        }
    }
    
    private suspend fun performSearch(query: String) {
        _state.update { it.copy(isSearching = true, error = null) }
        
        locationRepository.searchLocations(query)
            .onSuccess { locations ->
                _state.update { 
                    it.copy(
                        searchResults = locations,
                        isSearching = false
                    )
                }
            }
            .onFailure { error ->
                _state.update {
                    it.copy(
                        searchResults = emptyList(),
                        isSearching = false,
                        error = error.message ?: "Search failed"
                    )
                }
            }
    }
    
    fun clearSearch() {
        // An empty query never passes the length filter, so no search follows.
        _searchQuery.value = ""
        _state.update {
            it.copy(
                searchQuery = "",
                searchResults = emptyList(),
                isSearching = false,
                error = null
            )
        }
    }
    
    /**
     * Returns the id from the repository; the caller chooses the coroutine scope.
     */
    suspend fun saveLocation(location: Location, makeFavorite: Boolean = false): Long {
        return locationRepository.saveLocation(location, makeFavorite)
    }
    
    fun saveAndSelectLocation(location: Location, onSaved: (SavedLocation) -> Unit) {
        viewModelScope.launch {
            val id = locationRepository.saveLocation(location)
            // Reloads by id so the callback gets the stored SavedLocation. If the lookup gives
            // null, nothing is written to preferences and onSaved is not called.
            val saved = locationRepository.getLocationById(id)
            if (saved != null) {
                _state.update { it.copy(recentlySelected = saved) }
                preferencesManager.setSelectedLocationId(saved.id)
                preferencesManager.setUseGpsLocation(false)
                onSaved(saved)
            }
        }
    }
    
    /**
     * No state is changed here; the saved list changes only if the repository's savedLocations
     * flow emits again.
     */
    fun deleteLocation(savedLocation: SavedLocation) {
        viewModelScope.launch {
            locationRepository.deleteLocation(savedLocation)
        }
    }
    
    fun toggleFavorite(savedLocation: SavedLocation) {
        viewModelScope.launch {
            locationRepository.toggleFavorite(savedLocation.id)
        }
    }
    
    fun onLocationSelected(savedLocation: SavedLocation) {
        viewModelScope.launch {
            locationRepository.updateLastUsed(savedLocation.id)
        }
    }
    
    fun clearError() {
        _state.update { it.copy(error = null) }
    }
}
