/*
 * Click handler with the same behavior as ShowDeleteDialogClick: it puts its location into the
 * shared pending-delete state, replacing any location already there.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.MutableState
import com.pelrinex.weather.data.local.SavedLocation

internal class ShowDeleteDialogFromListClick(
    private val location: SavedLocation,
    private val showDeleteDialog: MutableState<SavedLocation?>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = location
    }
}
