package com.pelrinex.weather.ui.screens.radar

import androidx.compose.runtime.MutableState

/**
 * Legend visibility toggle. Writes the inverse of the current [MutableState] value.
 */
internal class LegendToggle(
    private val showLegend: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Each call flips the value, so two calls cancel out.
        showLegend.value = !showLegend.value
    }
}
