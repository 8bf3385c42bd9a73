package com.pelrinex.weather.ui.screens.photo

import android.graphics.Bitmap

/**
 * Photo Upload UI State
 */
data class PhotoUploadUiState(
    val isLoading: Boolean = false,
    val capturedBitmap: Bitmap? = null,
    val weatherCondition: String = "",
    val temperature: Int = 0,
    val city: String? = null,
    val state: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val uploadProgress: Float = 0f,
    val isUploading: Boolean = false,
    val uploadSuccess: Boolean = false,
    val errorMessage: String? = null
)
