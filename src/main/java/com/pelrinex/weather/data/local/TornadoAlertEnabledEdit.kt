/*
 * Sets the tornado alert flag in mutable preferences to the constructor's value.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** DataStore write: only `TORNADO_ALERT`. */
internal class TornadoAlertEnabledEdit(
    private val enabled: Boolean,
) {
    /**
     * Other keys keep their values.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AlertPreferences.Keys.TORNADO_ALERT] = enabled
    }
}
