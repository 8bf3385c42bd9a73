/*
 * Click handler that passes its bound location to the delete callback and then resets the shared
 * pending-delete state to null.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.MutableState
import com.pelrinex.weather.data.local.SavedLocation

internal class ConfirmDeleteClick(
    private val onDeleteLocation: (SavedLocation) -> Unit,
    private val locationToDelete: SavedLocation,
    private val showDeleteDialog: MutableState<SavedLocation?>,
) : () -> Unit {
    override fun invoke() {
        onDeleteLocation(locationToDelete)
        // This runs only after the callback returns, so if the callback throws, the location stays
        // pending.
        showDeleteDialog.value = null
    }
}
