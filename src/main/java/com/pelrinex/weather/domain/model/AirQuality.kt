package com.pelrinex.weather.domain.model

/**
 * Air quality with the 1 (good) to 5 (very poor) index; pollutants in µg/m³.
 */
data class AirQuality(
    val aqi: Int,
    val pm25: Double,
    val pm10: Double,
    val o3: Double,
    val no2: Double,
    val co: Double,
    val so2: Double
) {
    val label: String
        get() = when (aqi) {
            1 -> "Good"
            2 -> "Fair"
            3 -> "Moderate"
            4 -> "Poor"
            5 -> "Very Poor"
            else -> "Unknown"
        }

    /** ARGB colour of the index, green to red. */
    val color: Long
        get() = when (aqi) {
            1 -> 0xFF4CAF50
            2 -> 0xFF8BC34A
            3 -> 0xFFFFEB3B
            4 -> 0xFFFF9800
            5 -> 0xFFF44336
            else -> 0xFF888888
        }
}
