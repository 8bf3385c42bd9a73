package com.pelrinex.weather.widget

import androidx.datastore.preferences.core.PreferencesKeys

// ============================================
// PREFERENCE KEYS FOR WIDGET DATA
// ============================================

internal object WidgetPrefsKeys {
    /**
     * These strings are the stored identifiers, so renaming one orphans values already saved under
     * it.
     */
    val LOCATION_NAME = PreferencesKeys.stringKey("location_name")
    val TEMPERATURE = PreferencesKeys.intKey("temperature")
    val FEELS_LIKE = PreferencesKeys.intKey("feels_like")
    val CONDITION = PreferencesKeys.stringKey("condition")
    val DESCRIPTION = PreferencesKeys.stringKey("description")
    val HIGH_TEMP = PreferencesKeys.intKey("high_temp")
    val LOW_TEMP = PreferencesKeys.intKey("low_temp")
    val HUMIDITY = PreferencesKeys.intKey("humidity")
    /**
     * The key type must match what saveWeatherData writes. Wind speed is kept as Float, not
     * Double.
     */
    val WIND_SPEED = PreferencesKeys.floatKey("wind_speed")
    val IS_DAY = PreferencesKeys.booleanKey("is_day")
    val LAST_UPDATED = PreferencesKeys.longKey("last_updated")
    val HOURLY_DATA = PreferencesKeys.stringKey("hourly_data")
    val DAILY_DATA = PreferencesKeys.stringKey("daily_data")
}
