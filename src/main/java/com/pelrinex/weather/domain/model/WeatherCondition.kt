/*
 * Enumerates weather conditions and gives each a display label, an icon name that can vary between
 * day and night, and a mapping from numeric OpenWeather condition codes.
 */
package com.pelrinex.weather.domain.model

enum class WeatherCondition {
    SUNNY,
    CLEAR,
    PARTLY_CLOUDY,
    CLOUDY,
    OVERCAST,
    DRIZZLE,
    RAINY,
    SHOWERS,
    THUNDERSTORM,
    STORMY,
    SNOWY,
    SLEET,
    HAIL,
    FOGGY,
    MISTY,
    WINDY,
    UNKNOWN;

    fun getDescription(): String {
        return when (this) {
            SUNNY -> "Sunny"
            CLEAR -> "Clear"
            PARTLY_CLOUDY -> "Partly Cloudy"
            CLOUDY -> "Cloudy"
            OVERCAST -> "Overcast"
            DRIZZLE -> "Drizzle"
            RAINY -> "Rainy"
            SHOWERS -> "Showers"
            THUNDERSTORM -> "Thunderstorm"
            STORMY -> "Stormy"
            SNOWY -> "Snow"
            SLEET -> "Sleet"
            HAIL -> "Hail"
            FOGGY -> "Foggy"
            MISTY -> "Misty"
            WINDY -> "Windy"
            UNKNOWN -> "Unknown"
        }
    }

    /**
     * Only SUNNY and PARTLY_CLOUDY look at isDay; the other conditions share fixed names, so
     * CLOUDY and OVERCAST both return "cloudy".
     */
    fun getIconName(isDay: Boolean = true): String {
        return when (this) {
            SUNNY -> if (isDay) "sunny" else "clear_night"
            // CLEAR always gets the night icon, whatever isDay says.
            CLEAR -> "clear_night"
            PARTLY_CLOUDY -> if (isDay) "partly_cloudy_day" else "partly_cloudy_night"
            CLOUDY, OVERCAST -> "cloudy"
            DRIZZLE -> "drizzle"
            RAINY, SHOWERS -> "rainy"
            THUNDERSTORM, STORMY -> "thunderstorm"
            SNOWY -> "snowy"
            SLEET, HAIL -> "sleet"
            FOGGY, MISTY -> "foggy"
            WINDY -> "windy"
            UNKNOWN -> "unknown"
        }
    }

    companion object {
        // Maps an OpenWeather condition id to a condition; unmapped ids become UNKNOWN.
        fun fromOpenWeatherCode(code: Int, isDay: Boolean = true): WeatherCondition {
            // Ranges are inclusive: code 615 lies in 600..622 and yields SNOWY, while 505 falls
            // between the rain ranges and yields UNKNOWN.
            return when (code) {
                in 200..232 -> THUNDERSTORM
                in 300..321 -> DRIZZLE
                in 500..504 -> RAINY
                511 -> SLEET
                in 520..531 -> SHOWERS
                in 600..622 -> SNOWY
                701, 721 -> MISTY
                711, 731, 741, 751, 761, 762 -> FOGGY
                771, 781 -> STORMY
                // Only code 800 depends on isDay: daytime gives SUNNY and night gives CLEAR, which
                // getIconName then shows with the night icon.
                800 -> if (isDay) SUNNY else CLEAR
                801 -> PARTLY_CLOUDY
                802 -> CLOUDY
                803, 804 -> OVERCAST
                else -> UNKNOWN
            }
        }
    }
}
