package com.pelrinex.weather.data.local

/** Severity classification for weather alerts, with a level and an ARGB colour. */
enum class AlertSeverity(val level: Int, val color: Long) {
    /**
     * level orders the severities, from EXTREME at 4 down to UNKNOWN at 0.
     */
    EXTREME(4, 0xFFFF0000),
    SEVERE(3, 0xFFFF6600),
    MODERATE(2, 0xFFFFCC00),
    MINOR(1, 0xFF00AAFF),
    UNKNOWN(0, 0xFF888888);

    companion object {
        /** Maps a severity name such as NWS's "Severe", in any case; anything else is UNKNOWN. */
        fun fromString(value: String): AlertSeverity =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
