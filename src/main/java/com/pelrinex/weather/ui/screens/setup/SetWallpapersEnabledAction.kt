package com.pelrinex.weather.ui.screens.setup

/**
 * Forwards the choice whether dynamic wallpapers are enabled to
 * [SetupWizardViewModel.setWallpapersEnabled].
 */
internal class SetWallpapersEnabledAction(
    private val viewModel: SetupWizardViewModel
) : (Boolean) -> Unit {
    /**
     * Both true and false are forwarded, so disabling is passed on too.
     */
    override fun invoke(enabled: Boolean) {
        viewModel.setWallpapersEnabled(enabled)
    }
}
