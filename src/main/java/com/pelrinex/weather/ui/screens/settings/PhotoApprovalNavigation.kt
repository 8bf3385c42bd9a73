/*
 * Wraps a navigation callback so that invoking the instance runs it.
 */
package com.pelrinex.weather.ui.screens.settings

/**
 * Photo Approval navigation
 */
class PhotoApprovalNavigation(
    private val onNavigateToPhotoApproval: () -> Unit,
) {
    operator fun invoke() {
        onNavigateToPhotoApproval()
    }
}
