package com.pelrinex.weather.ui.screens.radar

/**
 * `(Float) -> Unit` slider callback. Converts the slider float into the int index expected by
 * [RadarViewModel.setFrameIndex].
 */
internal class FrameIndexSetter(
    private val viewModel: RadarViewModel
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // toInt truncates toward zero, so 2.9 selects frame 2, not 3.
        viewModel.setFrameIndex(value.toInt())
    }
}
