/*
 * Holds one alert's type, severity, text and time window; the flashing and siren flags default to
 * false.
 */
package com.pelrinex.weather.data.local

data class ActiveAlert(
    val id: String,
    val type: EmergencyAlertType,
    val severity: AlertSeverity,
    val headline: String,
    val description: String,
    val instruction: String,
    val startTime: Long,
    val endTime: Long,
    val isFlashing: Boolean = false,
    val isSirenPlaying: Boolean = false
)
