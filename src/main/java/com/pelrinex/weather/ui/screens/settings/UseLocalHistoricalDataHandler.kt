/*
 * Forwards each new switch value to the view model's cached-data setter.
 */
package com.pelrinex.weather.ui.screens.settings

class UseLocalHistoricalDataHandler(
    private val viewModel: SettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.setUseLocalHistoricalData(it)
    }
}
