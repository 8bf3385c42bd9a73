/*
 * Click handler that stores its location in the shared nullable state, marking it as pending
 * deletion until CancelDeleteClick or ConfirmDeleteClick resets it.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.MutableState
import com.pelrinex.weather.data.local.SavedLocation

internal class ShowDeleteDialogClick(
    private val location: SavedLocation,
    private val showDeleteDialog: MutableState<SavedLocation?>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = location
    }
}
