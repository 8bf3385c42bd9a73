package com.pelrinex.weather.ui.screens.setup

/** Clears the wallpaper download error. */
internal class ClearDownloadErrorAction(
    private val viewModel: SetupWizardViewModel
) : () -> Unit {
    /**
     * Takes no arguments, so it fits any () -> Unit callback.
     */
    override fun invoke() {
        viewModel.clearDownloadError()
    }
}
