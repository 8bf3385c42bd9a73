/*
 * Models one wind report row whose speed is in knots and converts it to whole mph for labels and
 * color bands. getSpeedMph feeds getSpeedDescription, getDisplayLabel and getSpeedColor, so a
 * speed that isn't an integer yields the generic Damaging Wind label and gray. Parsing matches the
 * tornado model: fromCsv skips the header and blank lines, and fromCsvLine rejects rows without
 * usable coordinates.
 */
package com.pelrinex.weather.data.api.models

// One row of a storm report CSV:
// time,speed,location,county,state,latitude,longitude,comments
data class HistoricalWind(
    val time: String,
    val speed: String,       // wind speed in knots
    val location: String,
    val county: String,
    val state: String,
    val latitude: Double,
    val longitude: Double,
    val comments: String,
    val date: String         // YYMMDD
) {
    fun getSpeedMph(): Int? {
        // 1.151 converts knots to mph and toInt truncates, so 50 knots gives 57.55 and then 57. A
        // blank or non-integer speed such as 55.0 gives null.
        val knots = speed.toIntOrNull() ?: return null
        return (knots * 1.151).toInt()
    }

    fun getSpeedDescription(): String {
        val mph = getSpeedMph()
        return if (mph != null) "$mph mph Wind" else "Damaging Wind"
    }

    fun getDisplayLabel() = "${getSpeedDescription()} - $location, $state"

    /**
     * 240517 becomes 05/17/2024, always in the 2000s; other lengths are returned as is.
     */
    fun getFormattedDate(): String {
        if (date.length != 6) return date
        val year = "20" + date.substring(0, 2)
        val month = date.substring(2, 4)
        val day = date.substring(4, 6)
        return "$month/$day/$year"
    }

    /**
     * Bands are checked from the top, so 57 mph lands in green and anything under 50 mph in blue.
     * A null speed returns gray before any band is tried.
     */
    fun getSpeedColor(): Long {
        val mph = getSpeedMph() ?: return 0xFF888888
        return when {
            mph >= 100 -> 0xFFFF00FF  // Purple
            mph >= 80  -> 0xFFFF0000  // Red
            mph >= 70  -> 0xFFFF6600  // Orange
            mph >= 60  -> 0xFFFFCC00  // Yellow
            mph >= 50  -> 0xFF00CC00  // Green
            else       -> 0xFF00AAFF  // Blue
        }
    }

    companion object {
        fun fromCsvLine(line: String, dateCode: String): HistoricalWind? {
            // Comments may contain commas, so everything past the 8th field stays together
            val parts = line.split(",", limit = 8)
            // Splitting with limit 8 keeps commas inside comments. At least seven fields are
            // needed, and coordinates that don't parse or are both 0.0 make the result null.
            if (parts.size < 7) return null
            val lat = parts[5].toDoubleOrNull() ?: return null
            val lon = parts[6].toDoubleOrNull() ?: return null
            if (lat == 0.0 && lon == 0.0) return null
            return HistoricalWind(
                time = parts[0],
                speed = parts[1],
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
         * Every parsed row gets the same dateCode, and rows fromCsvLine rejects are silently left
         * out.
         */
        fun fromCsv(csv: String, dateCode: String): List<HistoricalWind> =
            csv.lines()
                .drop(1) // skip header
                .filter { it.isNotBlank() }
                .mapNotNull { fromCsvLine(it, dateCode) }
    }
}
