package com.pelrinex.weather.ui.screens.setup

import com.pelrinex.weather.data.local.DownloadProgress
import com.pelrinex.weather.data.local.PreferencesManager

/**
 * Complete state snapshot for the setup wizard.
 */
data class SetupWizardUiState(
    val currentStep: SetupStep = SetupStep.THEME,
    val selectedTheme: PreferencesManager.AppTheme = PreferencesManager.AppTheme.DEFAULT,
    /**
     * Whether the user opted to download and apply dynamic wallpapers.
     * Defaults to false.
     */
    val wallpapersEnabled: Boolean = false,
    val downloadProgress: DownloadProgress = DownloadProgress(),
    val downloadError: String? = null,
)
