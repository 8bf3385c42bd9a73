/*
 * Adapts snow selection on the view model into a plain (HistoricalSnow) -> Unit callback that UI
 * code can hold and call.
 */
package com.pelrinex.weather.ui.screens.radar

import com.pelrinex.weather.data.api.models.HistoricalSnow

/**
 * Forwards a selected historical-snow item to [RadarViewModel.selectHistoricalSnow].
 */
internal class HistoricalSnowSelector(
    private val viewModel: RadarViewModel
) : (HistoricalSnow) -> Unit {
    override fun invoke(snow: HistoricalSnow) {
        viewModel.selectHistoricalSnow(snow)
    }
}
