/*
 * Defines the typed DataStore keys that saveWeatherData writes and extractWeatherData reads, so
 * both sides address the same entries.
 */
package com.pelrinex.weather.widget

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// ============================================
// PREFERENCE KEYS FOR WIDGET DATA
// ============================================

internal object WidgetPrefsKeys {
    /**
     * These string names are what gets stored. If one is renamed, data saved under the old name is
     * no longer found, and extractWeatherData falls back to its defaults.
     */
    val LOCATION_NAME = stringPreferencesKey("location_name")
    val TEMPERATURE = intPreferencesKey("temperature")
    val FEELS_LIKE = intPreferencesKey("feels_like")
    val CONDITION = stringPreferencesKey("condition")
    val DESCRIPTION = stringPreferencesKey("description")
    val HIGH_TEMP = intPreferencesKey("high_temp")
    val LOW_TEMP = intPreferencesKey("low_temp")
    val HUMIDITY = intPreferencesKey("humidity")
    /**
     * Because this key holds a float, saveWeatherData converts the Double speed to Float before
     * storing it.
     */
    val WIND_SPEED = floatPreferencesKey("wind_speed")
    val IS_DAY = booleanPreferencesKey("is_day")
    val LAST_UPDATED = longPreferencesKey("last_updated")
    /**
     * Holds the packed "|"-separated hourly list rather than typed fields.
     */
    val HOURLY_DATA = stringPreferencesKey("hourly_data")
    val DAILY_DATA = stringPreferencesKey("daily_data")
}
