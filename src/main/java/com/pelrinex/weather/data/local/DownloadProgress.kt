/*
 * Holds one immutable snapshot of a download's state, counts and byte totals.
 */
package com.pelrinex.weather.data.local

/**
 * With all defaults it describes an idle download with nothing counted.
 */
data class DownloadProgress(
    val isDownloading: Boolean = false,
    val progress: Float = 0f,
    val error: String? = null,
    val message: String? = null,
    val totalImages: Int = 0,
    val downloadedImages: Int = 0,
    val currentCity: String? = null,
    val totalDownloaded: Long = 0L,
    val totalFileSize: Long = 0L
)
