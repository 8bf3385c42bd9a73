/*
 * Turns two taps less than 500 ms apart into three actions: the device ID is copied to the
 * clipboard, a toast shows it, and the photo approval navigation is called.
 */
package com.pelrinex.weather.ui.screens.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

class DeviceIdTapHandler(
    private val context: Context,
    private val lastTapTime: MutableState<Long>,
    private val uiState: State<SettingsUiState>,
    private val photoApprovalNavigation: PhotoApprovalNavigation
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val currentTime = System.currentTimeMillis()
        // The timestamp lives in a MutableState owned by the caller, so it outlasts each handler
        // instance. For example, taps at 1000 and 1300 ms give a gap of 300, which is under the
        // threshold.
        val timeSinceLastTap = currentTime - lastTapTime.value

        if (timeSinceLastTap < 500) {  // Double tap within 500ms
            // Copy to clipboard
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Device ID", uiState.value.deviceId)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Device ID copied: ${uiState.value.deviceId}", Toast.LENGTH_LONG).show()
            photoApprovalNavigation()
        }
        // The timestamp is updated on every tap, including the second of a pair. With taps at 0,
        // 300 and 600 ms, the third tap also counts as a double tap and repeats the copy and the
        // navigation.
        lastTapTime.value = currentTime
    }
}
