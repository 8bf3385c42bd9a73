/*
 * Holds the setup wizard's state in one StateFlow that the UI observes; each user action replaces
 * that state with an updated copy. The wizard moves only between THEME and WALLPAPER. A collector
 * started in init copies the wallpaper manager's download progress and error into the state for as
 * long as the ViewModel lives. completeSetup reads the theme and wallpaper choices at the moment
 * it runs, so they must be made before calling it.
 */
package com.pelrinex.weather.ui.screens.setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.WallpaperManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SetupWizardViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val wallpaperManager: WallpaperManager
) : ViewModel() {
    
    /**
     * The mutable flow stays private so that only this ViewModel's methods can change the state;
     * the UI gets the read-only view below.
     */
    private val _uiState = MutableStateFlow(SetupWizardUiState())
    val uiState: StateFlow<SetupWizardUiState> = _uiState.asStateFlow()
    
    init {
        // Observe download progress
        viewModelScope.launch {
            // Each emission overwrites downloadError with progress.error, so the error shown
            // always follows the manager's latest progress.
            wallpaperManager.downloadProgress.collect { progress ->
                _uiState.update { it.copy(downloadProgress = progress, downloadError = progress.error) }
            }
        }
    }
    
    fun selectTheme(theme: PreferencesManager.AppTheme) {
        _uiState.update { it.copy(selectedTheme = theme) }
    }
    
    fun nextStep() {
        val currentStep = _uiState.value.currentStep
        
        // Only THEME moves forward; on WALLPAPER or any other step this does nothing, so the
        // wizard ends through completeSetup instead.
        when (currentStep) {
            SetupStep.THEME -> {
                _uiState.update { it.copy(currentStep = SetupStep.WALLPAPER) }
            }
            else -> {}
        }
    }
    
    fun previousStep() {
        val currentStep = _uiState.value.currentStep
        
        when (currentStep) {
            SetupStep.WALLPAPER -> {
                _uiState.update { it.copy(currentStep = SetupStep.THEME) }
            }
            else -> {}
        }
    }
    
    fun setWallpapersEnabled(enabled: Boolean) {
        _uiState.update { it.copy(wallpapersEnabled = enabled) }
        // Starts a download only when enabling, the pack is absent, and none is already running,
        // so repeated toggles don't start a second download. Disabling only updates state.
        if (enabled && !wallpaperManager.isPackDownloaded() && !wallpaperManager.downloadProgress.value.isDownloading) {
            viewModelScope.launch { wallpaperManager.downloadWallpaperPack() }
        }
    }

    fun clearDownloadError() {
        _uiState.update { it.copy(downloadError = null) }
        // The manager's error is cleared too, because the init collector would otherwise copy
        // progress.error back into state on its next emission.
        wallpaperManager.clearError()
    }

    fun completeSetup() {
        // The three writes run in order in one coroutine, so setup is marked complete only after
        // the theme and wallpaper choices are saved.
        viewModelScope.launch {
            // Save theme preference
            preferencesManager.setAppTheme(_uiState.value.selectedTheme)
            
            // Save wallpaper preference
            preferencesManager.setCityWallpapersEnabled(_uiState.value.wallpapersEnabled)
            
            // Mark setup as completed
            preferencesManager.setSetupCompleted(true)
        }
    }
}
