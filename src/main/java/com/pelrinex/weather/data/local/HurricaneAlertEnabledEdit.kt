/*
 * Sets the hurricane alert flag in mutable preferences to the constructor's value.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** DataStore write: only `HURRICANE_ALERT`. */
internal class HurricaneAlertEnabledEdit(
    private val enabled: Boolean,
) {
    /**
     * Other keys keep their values.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AlertPreferences.Keys.HURRICANE_ALERT] = enabled
    }
}
