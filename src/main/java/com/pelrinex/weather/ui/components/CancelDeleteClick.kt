/*
 * Click handler that sets the shared location-to-delete state back to null without calling any
 * delete callback.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.runtime.MutableState
import com.pelrinex.weather.data.local.SavedLocation

internal class CancelDeleteClick(
    private val showDeleteDialog: MutableState<SavedLocation?>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = null
    }
}
