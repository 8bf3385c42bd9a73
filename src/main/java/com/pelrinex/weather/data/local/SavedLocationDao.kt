/*
 * Room queries over saved_locations. The two Flow queries emit again whenever the table changes;
 * the suspend calls look up, insert, delete, and update the favorite flag or lastUsed.
 */
package com.pelrinex.weather.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SavedLocationDao {
    /** Favorites first, then the most recently used. */
    @Query("SELECT * FROM saved_locations ORDER BY isFavorite DESC, lastUsed DESC")
    fun getAllLocations(): Flow<List<SavedLocation>>

    @Query("SELECT * FROM saved_locations WHERE isFavorite = 1 ORDER BY lastUsed DESC")
    fun getFavorites(): Flow<List<SavedLocation>>

    /**
     * Exact equality on doubles, so only identically stored coordinates match; LIMIT 1 returns one
     * row if several share them.
     */
    @Query("SELECT * FROM saved_locations WHERE latitude = :latitude AND longitude = :longitude LIMIT 1")
    suspend fun findByCoordinates(latitude: Double, longitude: Double): SavedLocation?

    @Query("SELECT * FROM saved_locations WHERE id = :id")
    suspend fun getById(id: Long): SavedLocation?

    @Query("SELECT COUNT(*) FROM saved_locations")
    suspend fun getCount(): Int

    /**
     * Returns the new row's id.
     */
    @Insert
    suspend fun insert(location: SavedLocation): Long

    /**
     * Rows are matched by primary key, so the passed object needs its stored id.
     */
    @Delete
    suspend fun delete(location: SavedLocation)

    @Query("DELETE FROM saved_locations WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Flips the flag in SQL, so no read is needed first.
     */
    @Query("UPDATE saved_locations SET isFavorite = NOT isFavorite WHERE id = :id")
    suspend fun toggleFavorite(id: Long)

    @Query("UPDATE saved_locations SET isFavorite = :isFavorite WHERE id = :id")
    suspend fun setFavorite(id: Long, isFavorite: Boolean)

    /**
     * time defaults to now, marking the location as just used.
     */
    @Query("UPDATE saved_locations SET lastUsed = :time WHERE id = :id")
    suspend fun updateLastUsed(id: Long, time: Long = System.currentTimeMillis())
}
