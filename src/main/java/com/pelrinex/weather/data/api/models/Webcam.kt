/*
 * Flattens a nested WebcamData record into one value with a single chosen image URL, and drops
 * records that lack a location or any usable image.
 */
package com.pelrinex.weather.data.api.models

/**
 * Simplified Webcam data
 */
data class Webcam(
    val id: String,
    val title: String,
    val latitude: Double,
    val longitude: Double,
    val thumbnailUrl: String,
    val previewUrl: String?,
    val liveUrl: String?,
    val city: String?,
    val country: String?
) {
    companion object {
        /**
         * Convert WebcamData to simplified Webcam object
         */
        fun fromWebcamData(data: WebcamData): Webcam? {
            // Returns null instead of throwing when the location, both image sets or every image
            // URL is missing, so callers get null back for such records.
            val webcamLocation = data.location ?: return null
            // Prefers current images over daylight ones, and previewUrl below is read from this
            // same chosen set.
            val webcamImage = data.images?.current ?: data.images?.daylight ?: return null
            // Thumbnail falls back to preview, then to icon, and toenail is never read; with
            // thumbnail null and preview set, preview fills both URLs.
            val thumbnailUrl = webcamImage.thumbnail ?: webcamImage.preview ?: webcamImage.icon ?: return null

            return Webcam(
                id = data.id.toString(),
                title = data.title ?: "Webcam",
                latitude = webcamLocation.latitude,
                longitude = webcamLocation.longitude,
                thumbnailUrl = thumbnailUrl,
                previewUrl = webcamImage.preview,
                liveUrl = data.player?.live?.embed,
                city = webcamLocation.city,
                country = webcamLocation.country
            )
        }
    }
}
