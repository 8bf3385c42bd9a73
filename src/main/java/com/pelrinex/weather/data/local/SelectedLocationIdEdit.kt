/*
 * Returns a suspend edit over mutable preferences that stores the given location id, or deletes
 * the stored one when null.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setSelectedLocationId(locationId) equivalent */
fun selectedLocationIdEdit(locationId: Long?): suspend (MutablePreferences) -> Unit = { prefs ->
    if (locationId != null) {
        prefs[PreferencesManager.Keys.SELECTED_LOCATION_ID] = locationId
    } else {
        // Preferences cannot hold null, so a null id is recorded by removing the key.
        prefs.remove(PreferencesManager.Keys.SELECTED_LOCATION_ID)
    }
}
