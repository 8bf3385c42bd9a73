/*
 * Click handler that runs the current-location callback, then sets the shared expanded flag to
 * false, in that order.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.MutableState

internal class UseCurrentLocationClick(
    private val onUseCurrentLocation: () -> Unit,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onUseCurrentLocation()
        expanded.value = false
    }
}
