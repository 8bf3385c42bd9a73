/*
 * Wraps tap detection for the device ID element. When invoked inside a pointer-input block, it
 * suspends in detectTapGestures and passes every tap to a DeviceIdTapHandler that shares the same
 * context, last-tap timestamp, settings state and navigation callback.
 */
package com.pelrinex.weather.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

class DeviceIdTapGestureHandler(
    private val context: Context,
    private val lastTapTime: MutableState<Long>,
    private val uiState: State<SettingsUiState>,
    private val photoApprovalNavigation: PhotoApprovalNavigation
) {
    suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = DeviceIdTapHandler(context, lastTapTime, uiState, photoApprovalNavigation)
        )
    }
}
