package com.pelrinex.weather.ui.screens.settings

/**
 * Switch callback that passes the new animations state to the view model.
 */
internal class AnimationsEnabledHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setAnimationsEnabled(value)
}
