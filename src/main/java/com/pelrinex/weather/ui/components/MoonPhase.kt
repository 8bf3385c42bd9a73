package com.pelrinex.weather.ui.components

/**
 * Represents the phase of the moon
 */
enum class MoonPhase(val displayName: String, val emoji: String) {
    /**
     * Entries follow the cycle from new moon, so ordinal is cycle position; reordering shifts
     * every ordinal.
     */
    NEW_MOON("New Moon", "\uD83C\uDF11"),
    WAXING_CRESCENT("Waxing Crescent", "\uD83C\uDF12"),
    FIRST_QUARTER("First Quarter", "\uD83C\uDF13"),
    WAXING_GIBBOUS("Waxing Gibbous", "\uD83C\uDF14"),
    FULL_MOON("Full Moon", "\uD83C\uDF15"),
    WANING_GIBBOUS("Waning Gibbous", "\uD83C\uDF16"),
    LAST_QUARTER("Last Quarter", "\uD83C\uDF17"),
    WANING_CRESCENT("Waning Crescent", "\uD83C\uDF18");
}
