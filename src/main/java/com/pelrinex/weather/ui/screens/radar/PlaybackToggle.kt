package com.pelrinex.weather.ui.screens.radar

/**
 * Forwards the play/pause tap to [RadarViewModel.togglePlayback].
 */
internal class PlaybackToggle(
    private val viewModel: RadarViewModel
) : () -> Unit {
    override fun invoke() {
        // Passes no flag; the view model decides the new playing state.
        viewModel.togglePlayback()
    }
}
