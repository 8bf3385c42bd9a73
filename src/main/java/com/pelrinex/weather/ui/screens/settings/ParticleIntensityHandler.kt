package com.pelrinex.weather.ui.screens.settings

/**
 * Slider callback that passes the new particle intensity to the view model.
 */
internal class ParticleIntensityHandler(private val viewModel: SettingsViewModel) : Function1<Float, Unit> {
  override fun invoke(value: Float) = viewModel.setParticleIntensity(value)
}
