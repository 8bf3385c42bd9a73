/*
 * Sets the winter storm alert flag in mutable preferences to the constructor's value.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** DataStore write: only `WINTER_STORM_ALERT`. */
internal class WinterStormAlertEnabledEdit(
    private val enabled: Boolean,
) {
    /**
     * Other keys keep their values.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AlertPreferences.Keys.WINTER_STORM_ALERT] = enabled
    }
}
