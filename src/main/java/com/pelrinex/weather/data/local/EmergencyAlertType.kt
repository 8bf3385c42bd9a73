package com.pelrinex.weather.data.local

/**
 * Alert types with their display names and whether they trigger a siren.
 * - Siren: immediate danger, life safety
 * - No siren: watches and preparation alerts
 */
enum class EmergencyAlertType(
    val displayName: String,
    /** Whether this alert type triggers a siren */
    val sirenEnabled: Boolean
) {
    TORNADO("Tornado Warning", true),
    /**
     * A watch shares the tornado hazard but, unlike the warning, sounds no siren.
     */
    TORNADO_WATCH("Tornado Watch", false),
    SEVERE_THUNDERSTORM("Severe Thunderstorm Warning", true),
    FLASH_FLOOD("Flash Flood Warning", true),
    HURRICANE("Hurricane Warning", true),
    EXTREME_WIND("Extreme Wind Warning", true),
    HAIL("Hail Warning", true),
    DUST_STORM("Dust Storm Warning", true),
    /**
     * Warnings from here through HEAT_ADVISORY sound no siren, except BLIZZARD.
     */
    WINTER_STORM("Winter Storm Warning", false),
    BLIZZARD("Blizzard Warning", true),
    ICE_STORM("Ice Storm Warning", false),
    FIRE_WEATHER("Fire Weather Warning", false),
    HEAT_ADVISORY("Excessive Heat Warning", false),

    // Default - no siren
    OTHER("Weather Alert", false)
}
