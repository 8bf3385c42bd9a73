package com.pelrinex.weather.ui.screens.photo

import com.pelrinex.weather.data.api.PendingPhoto

/**
 * Photo Approval UI State
 */
data class PhotoApprovalUiState(
    val isLoading: Boolean = true,
    val photos: List<PendingPhoto> = emptyList(),
    val totalPending: Int = 0,
    val error: String? = null,
    val processingPhotoId: Int? = null,
    val successMessage: String? = null
)
