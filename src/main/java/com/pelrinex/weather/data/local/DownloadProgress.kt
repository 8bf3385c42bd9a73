package com.pelrinex.weather.data.local

/**
 * Defaults describe an idle state: not downloading, no progress, no error.
 */
data class DownloadProgress(
    val isDownloading: Boolean = false,
    val progress: Float = 0f,
    val error: String? = null
)
