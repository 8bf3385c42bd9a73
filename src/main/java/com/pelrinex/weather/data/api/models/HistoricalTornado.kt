/*
 * Models one tornado report row and derives a date string, a display label and an ARGB color from
 * it. fromCsv drops the first line as a header, skips blank lines and hands each row to
 * fromCsvLine, which returns null for rows it can't place on a map. Every row from one call gets
 * the same date code.
 */
package com.pelrinex.weather.data.api.models

// One row of a storm report CSV:
// time,scale,location,county,state,latitude,longitude,comments
data class HistoricalTornado(
    val time: String,
    val scale: String,
    val location: String,
    val county: String,
    val state: String,
    val latitude: Double,
    val longitude: Double,
    val comments: String,
    val date: String         // YYMMDD
) {
    /**
     * A six-character code such as 240517 becomes 05/17/2024, always with the century 20. Any
     * other length is returned unchanged.
     */
    fun getFormattedDate(): String {
        if (date.length != 6) return date
        val year = "20" + date.substring(0, 2)
        val month = date.substring(2, 4)
        val day = date.substring(4, 6)
        return "$month/$day/$year"
    }

    /**
     * A scale of UNK reads as "Tornado - Town, ST"; any other scale is shown exactly as given.
     */
    fun getDisplayLabel() = "${if (scale == "UNK") "Tornado" else scale} - $location, $state"

    /**
     * Digits are tested from 5 down, so the highest listed digit wins: a scale such as EF3 gets
     * orange, and a scale with no digit 0 to 5 gets gray.
     */
    fun getScaleColor(): Long = when {
        scale.contains("5") -> 0xFFFF00FF  // Purple
        scale.contains("4") -> 0xFFFF0000  // Red
        scale.contains("3") -> 0xFFFF6600  // Orange
        scale.contains("2") -> 0xFFFFCC00  // Yellow
        scale.contains("1") -> 0xFF00CC00  // Green
        scale.contains("0") -> 0xFF00AAFF  // Blue
        else -> 0xFF888888                 // Gray - unknown strength
    }

    companion object {
        fun fromCsvLine(line: String, dateCode: String): HistoricalTornado? {
            // Comments may contain commas, so everything past the 8th field stays together
            val parts = line.split(",", limit = 8)
            // Seven fields are enough because comments are optional. Coordinates that don't parse,
            // or that are both 0.0, drop the row.
            if (parts.size < 7) return null
            val lat = parts[5].toDoubleOrNull() ?: return null
            val lon = parts[6].toDoubleOrNull() ?: return null
            if (lat == 0.0 && lon == 0.0) return null
            return HistoricalTornado(
                time = parts[0],
                scale = parts[1],
                location = parts[2],
                county = parts[3],
                state = parts[4],
                latitude = lat,
                longitude = lon,
                comments = if (parts.size > 7) parts[7] else "",
                date = dateCode
            )
        }

        /**
         * Rows that fromCsvLine rejects are left out without any error.
         */
        fun fromCsv(csv: String, dateCode: String): List<HistoricalTornado> =
            csv.lines()
                .drop(1) // skip header
                .filter { it.isNotBlank() }
                .mapNotNull { fromCsvLine(it, dateCode) }
    }
}
