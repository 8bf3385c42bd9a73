/*
 * Models one hail report parsed from comma-separated rows and turns its raw size and date strings
 * into display text and an ARGB color. fromCsv skips the header and blank lines and hands each row
 * to fromCsvLine, which drops rows that cannot be placed on a map. Size stays a string, so each
 * helper parses it on every call.
 */
package com.pelrinex.weather.data.api.models

data class HistoricalHail(
    val time: String,
    val size: String, // in inches
    val location: String,
    val county: String,
    val state: String,
    val latitude: Double,
    val longitude: Double,
    val comments: String,
    val date: String // YYMMDD format
) {
    /**
     * Recomputed on each read, e.g. size "1.75" at Denver, CO gives Golf Ball (1.75") - Denver,
     * CO.
     */
    val displayLabel: String
        get() {
            val sizeDesc = getSizeDescription()
            return "$sizeDesc - $location, $state"
        }

    fun getSizeDescription(): String {
        // A non-numeric size skips the bands and is shown verbatim with an inch mark.
        val sizeNum = size.toDoubleOrNull() ?: return "$size\" Hail"
        // Checked largest first, so the first match wins; 2.6 fails 4.5, 4.0 and 2.75 and becomes
        // Tennis Ball.
        return when {
            sizeNum >= 4.5 -> "Softball ($size\")"
            sizeNum >= 4.0 -> "Grapefruit ($size\")"
            sizeNum >= 2.75 -> "Baseball ($size\")"
            sizeNum >= 2.5 -> "Tennis Ball ($size\")"
            sizeNum >= 1.75 -> "Golf Ball ($size\")"
            sizeNum >= 1.5 -> "Ping Pong ($size\")"
            sizeNum >= 1.0 -> "Quarter ($size\")"
            sizeNum >= 0.75 -> "Penny ($size\")"
            else -> "$size\" Hail"
        }
    }

    fun getFormattedDate(): String {
        // Any value not exactly six characters is returned unchanged.
        if (date.length != 6) return date
        // The year always lands in the 2000s, giving MM/DD/20YY.
        val year = "20${date.substring(0, 2)}"
        val month = date.substring(2, 4)
        val day = date.substring(4, 6)
        return "$month/$day/$year"
    }

    fun getSizeColor(): Long {
        // Unparseable sizes get gray instead of a band color.
        val sizeNum = size.toDoubleOrNull() ?: return 0xFF888888
        // Coarser than getSizeDescription: Softball and Grapefruit share magenta, and Tennis Ball
        // sizes fall into orange.
        return when {
            sizeNum >= 4.0 -> 0xFFFF00FF // Magenta for giant
            sizeNum >= 2.75 -> 0xFFFF0000 // Red for baseball+
            sizeNum >= 1.75 -> 0xFFFF6600 // Orange for golf ball+
            sizeNum >= 1.0 -> 0xFFFFCC00 // Gold for quarter+
            sizeNum >= 0.75 -> 0xFF00CC00 // Green for penny+
            else -> 0xFF00AAFF // Blue for smaller
        }
    }

    companion object {
        fun fromCsvLine(line: String, dateCode: String): HistoricalHail? {
            // At most 8 fields, so commas inside the trailing comments are kept
            val parts = line.split(",", limit = 8)
            // Seven fields are required for coordinates; comments are optional.
            if (parts.size < 7) return null

            val latitude = parts[5].toDoubleOrNull() ?: return null
            val longitude = parts[6].toDoubleOrNull() ?: return null

            // A point at exactly 0,0 is treated as missing coordinates.
            if (latitude == 0.0 && longitude == 0.0) return null

            return HistoricalHail(
                time = parts[0],
                size = parts[1],
                location = parts[2],
                county = parts[3],
                state = parts[4],
                latitude = latitude,
                longitude = longitude,
                comments = if (parts.size > 7) parts[7] else "",
                date = dateCode
            )
        }

        fun fromCsv(csv: String, dateCode: String): List<HistoricalHail> {
            // The first line is dropped whatever it holds, every report gets the same dateCode,
            // and bad rows vanish through mapNotNull.
            return csv.lines()
                .drop(1) // Skip header
                .filter { it.isNotBlank() }
                .mapNotNull { fromCsvLine(it, dateCode) }
        }
    }
}
