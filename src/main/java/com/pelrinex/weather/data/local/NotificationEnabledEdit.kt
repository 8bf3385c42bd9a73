/*
 * Sets the notification flag in mutable preferences to the constructor's value.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** DataStore write: only `NOTIFICATION_ENABLED`. */
internal class NotificationEnabledEdit(
    private val enabled: Boolean,
) {
    /**
     * Other keys keep their values.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AlertPreferences.Keys.NOTIFICATION_ENABLED] = enabled
    }
}
