/*
 * Click handler that runs the add-location callback, then sets the shared expanded flag to false.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.MutableState

internal class AddLocationClick(
    private val onAddLocation: () -> Unit,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onAddLocation()
        expanded.value = false
    }
}
