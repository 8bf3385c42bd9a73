/*
 * Room entity for a saved place. An id of 0 lets Room assign one on insert, lastUsed defaults to
 * construction time, and fromLocation builds one from a domain Location.
 */
package com.pelrinex.weather.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelrinex.weather.domain.model.Location

/**
 * A place the user saved, stored in Room's saved_locations table.
 */
@Entity(tableName = "saved_locations")
data class SavedLocation(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val country: String = "",
    val state: String = "",
    val isFavorite: Boolean = false,
    val lastUsed: Long = System.currentTimeMillis()
) {
    /**
     * Just the stored name; state and country are carried by locationSubtitle instead.
     */
    val displayName: String
        get() = name

    /** State and country, whichever are known, joined by a comma. */
    val locationSubtitle: String
        get() = listOf(state, country).filter { it.isNotBlank() }.joinToString(", ")

    companion object {
        // Copies name, coordinates, country and state; id stays 0 for Room to assign, and lastUsed
        // takes the current time.
        fun fromLocation(location: Location, isFavorite: Boolean = false) = SavedLocation(
            name = location.name,
            latitude = location.latitude,
            longitude = location.longitude,
            country = location.country,
            state = location.state,
            isFavorite = isFavorite
        )
    }
}
