/*
 * Describes one issued weather alert: its severity, the window from startTime to endTime, and the
 * sender.
 */
package com.pelrinex.weather.domain.model

import com.pelrinex.weather.data.local.AlertSeverity
import java.time.LocalDateTime

data class WeatherAlert(
    val id: String,
    val event: String,
    val headline: String,
    val description: String,
    val severity: AlertSeverity,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val senderName: String
)
