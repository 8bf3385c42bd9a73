/*
 * Models one winter-weather event and derives its map label, ARGB color and icon key from the
 * free-text eventType and the magnitude string. The color and the icon both test eventType by
 * case-insensitive substring in a fixed order, so the first keyword that matches decides the
 * result. The companion supplies a hard-coded list of sample events built with the same
 * constructor, plus a list of date strings written in the same form as beginDate.
 */
package com.pelrinex.weather.data.api.models

/**
 * Model for historical snow/winter weather events
 */
data class HistoricalSnow(
    val beginDate: String,
    val endDate: String,
    val eventType: String, // Blizzard, Heavy Snow, Ice Storm, etc.
    val magnitude: String, // Snow amount in inches or ice thickness
    val location: String,
    val state: String,
    val latitude: Double,
    val longitude: Double,
    val injuries: Int,
    val deaths: Int,
    val description: String
) {
    /**
     * A blank magnitude drops the prefix, giving Blizzard - Buffalo, NY; with "18" it reads 18"
     * Blizzard - Buffalo, NY.
     */
    val displayLabel: String
        get() = "${if (magnitude.isNotBlank()) "${magnitude}\" " else ""}$eventType - $location, $state"

    /**
     * Event type outranks amount: any type containing Blizzard is magenta and any containing Ice
     * is cyan whatever the magnitude, so the inch bands only apply to the remaining types.
     */
    val severityColor: Long
        get() {
            // A non-numeric magnitude counts as zero inches and lands in the lowest band; "8" is
            // below 12 but at least 6, so it is gold.
            val inches = magnitude.toDoubleOrNull() ?: 0.0
            return when {
                eventType.contains("Blizzard", ignoreCase = true) -> 0xFFFF00FF // Magenta
                eventType.contains("Ice", ignoreCase = true) -> 0xFF00FFFF // Cyan
                inches >= 24 -> 0xFFFF0000 // Red - extreme
                inches >= 12 -> 0xFFFF6600 // Orange - major
                inches >= 6 -> 0xFFFFCC00 // Gold - moderate
                inches >= 3 -> 0xFF00CC00 // Green - light
                else -> 0xFF00AAFF // Blue - flurries/trace
            }
        }

    val eventIcon: String
        get() = when {
            eventType.contains("Blizzard", ignoreCase = true) -> "blizzard"
            eventType.contains("Ice", ignoreCase = true) -> "ice"
            eventType.contains("Heavy Snow", ignoreCase = true) -> "heavy_snow"
            eventType.contains("Winter Storm", ignoreCase = true) -> "winter_storm"
            else -> "snow"
        }

    companion object {
        // Sample significant winter events
        fun getSampleData(): List<HistoricalSnow> {
            // Arguments are positional in constructor order: beginDate, endDate, eventType,
            // magnitude, location, state, latitude, longitude, injuries, deaths, description. The
            // Ice Storm entry's 0.5 is never compared with the inch bands, because its type
            // already selects cyan.
            return listOf(
                HistoricalSnow(
                    "2024-01-14", "2024-01-16", "Blizzard",
                    "18", "Buffalo", "NY", 42.8864, -78.8784, 0, 0,
                    "Major blizzard with whiteout conditions and significant snow accumulation."
                ),
                HistoricalSnow(
                    "2024-01-14", "2024-01-15", "Heavy Snow",
                    "12", "Chicago", "IL", 41.8781, -87.6298, 0, 0,
                    "Heavy snowfall with accumulations over a foot in some areas."
                ),
                HistoricalSnow(
                    "2022-12-23", "2022-12-26", "Blizzard",
                    "36", "Erie County", "NY", 42.9, -78.9, 12, 39,
                    "Historic Christmas blizzard with extreme wind chills and massive snow drifts."
                ),
                HistoricalSnow(
                    "2023-02-22", "2023-02-24", "Ice Storm",
                    "0.5", "Memphis", "TN", 35.1495, -90.049, 3, 0,
                    "Significant ice accumulation causing widespread power outages and tree damage."
                ),
                HistoricalSnow(
                    "2024-01-09", "2024-01-10", "Winter Storm",
                    "8", "Denver", "CO", 39.7392, -104.9903, 0, 0,
                    "Winter storm bringing heavy snow and dangerous travel conditions."
                ),
                HistoricalSnow(
                    "2022-01-29", "2022-01-30", "Blizzard",
                    "24", "Boston", "MA", 42.3601, -71.0589, 0, 2,
                    "Powerful nor'easter bringing blizzard conditions to New England."
                ),
                HistoricalSnow(
                    "2024-01-15", "2024-01-16", "Heavy Snow",
                    "14", "Minneapolis", "MN", 44.9778, -93.265, 0, 0,
                    "Heavy snowfall with arctic cold following."
                ),
                HistoricalSnow(
                    "2023-12-17", "2023-12-18", "Winter Storm",
                    "10", "Detroit", "MI", 42.3314, -83.0458, 0, 0,
                    "Pre-Christmas winter storm affecting Great Lakes region."
                )
            )
        }

        // Dates of significant winter weather events
        val SIGNIFICANT_DATES = listOf(
            "2024-01-14", "2024-01-09", "2023-12-17", 
            "2023-02-22", "2022-12-23", "2022-01-29"
        )
    }
}
