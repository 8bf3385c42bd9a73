/*
 * Sets the vibrate flag in mutable preferences to the constructor's value.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** DataStore write: only `VIBRATE_ENABLED`. */
internal class VibrateEnabledEdit(
    private val enabled: Boolean,
) {
    /**
     * Other keys in the preferences stay unchanged.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AlertPreferences.Keys.VIBRATE_ENABLED] = enabled
    }
}
