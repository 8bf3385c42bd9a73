package com.pelrinex.weather.ui.screens.radar

/**
 * No-op slider value-change callback.
 */
internal object FrameIndexIgnorer : (Float) -> Unit {
    /**
     * Drops every value, so moving the slider never changes the frame.
     */
    override fun invoke(value: Float) = Unit
}
