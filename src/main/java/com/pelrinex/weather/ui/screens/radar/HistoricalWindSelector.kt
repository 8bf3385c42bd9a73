/*
 * Adapts wind selection on the view model into a plain (HistoricalWind) -> Unit callback that UI
 * code can hold and call.
 */
package com.pelrinex.weather.ui.screens.radar

import com.pelrinex.weather.data.api.models.HistoricalWind

/**
 * Forwards a selected historical-wind item to [RadarViewModel.selectHistoricalWind].
 */
internal class HistoricalWindSelector(
    private val viewModel: RadarViewModel
) : (HistoricalWind) -> Unit {
    override fun invoke(wind: HistoricalWind) {
        viewModel.selectHistoricalWind(wind)
    }
}
