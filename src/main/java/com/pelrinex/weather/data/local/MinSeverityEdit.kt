/*
 * Stores the chosen severity in mutable preferences as its enum constant name.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** DataStore write: only `MIN_SEVERITY`. */
internal class MinSeverityEdit(
    private val severity: AlertSeverity,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Renaming a constant changes the stored text.
        preferences[AlertPreferences.Keys.MIN_SEVERITY] = severity.name
    }
}
