/*
 * Adapts hail selection on the view model into a plain (HistoricalHail) -> Unit callback that UI
 * code can hold and call.
 */
package com.pelrinex.weather.ui.screens.radar

import com.pelrinex.weather.data.api.models.HistoricalHail

/**
 * Forwards a selected historical-hail item to [RadarViewModel.selectHistoricalHail].
 */
internal class HistoricalHailSelector(
    private val viewModel: RadarViewModel
) : (HistoricalHail) -> Unit {
    override fun invoke(hail: HistoricalHail) {
        viewModel.selectHistoricalHail(hail)
    }
}
