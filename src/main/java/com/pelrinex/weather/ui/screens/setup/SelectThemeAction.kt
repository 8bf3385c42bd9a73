/*
 * Callable object that hands each chosen theme straight to the setup wizard view model, for use
 * wherever a theme callback is expected.
 */
package com.pelrinex.weather.ui.screens.setup

import com.pelrinex.weather.data.local.PreferencesManager

/** Forwards a theme selection to [SetupWizardViewModel.selectTheme]. */
internal class SelectThemeAction(
    private val viewModel: SetupWizardViewModel
) : (PreferencesManager.AppTheme) -> Unit {
    override fun invoke(theme: PreferencesManager.AppTheme) {
        viewModel.selectTheme(theme)
    }
}
