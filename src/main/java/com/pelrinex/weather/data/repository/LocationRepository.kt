package com.pelrinex.weather.data.repository

import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.api.WeatherProxyRequest
import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.data.local.SavedLocationDao
import com.pelrinex.weather.data.local.UsageManager
import com.pelrinex.weather.domain.model.Location
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Repository for location operations.
 * Handles searching via server proxy and persisting saved locations.
 */
@Singleton
class LocationRepository @Inject constructor(
    private val savedLocationDao: SavedLocationDao,
    private val serverProxyApi: ServerProxyApiService,
    private val usageManager: UsageManager
) {

    /**
     * Get all saved locations as a Flow.
     */
    val savedLocations: Flow<List<SavedLocation>> = savedLocationDao.getAllLocations()

    /**
     * Get favorite locations as a Flow.
     */
    val favoriteLocations: Flow<List<SavedLocation>> = savedLocationDao.getFavorites()

    /**
     * Search for locations using geocoding via server proxy.
     */
    suspend fun searchLocations(query: String): Result<List<Location>> {
        return try {
            if (query.isBlank()) {
                // A blank query returns an empty success without calling the server.
                return Result.success(emptyList())
            }

            val deviceId = usageManager.deviceId
            // A geocode request searches by city name, so coordinates and days stay null and limit
            // is 6.
            val request = WeatherProxyRequest(
                deviceId = deviceId,
                lat = null,
                lon = null,
                type = "geocode",
                query = query,
                limit = 6,
                days = null
            )

            val response = serverProxyApi.searchLocation(request)
            if (response.isSuccessful) {
                // A successful response with no body counts as zero results, not as a failure.
                val geoList = response.body() ?: emptyList()
                // A missing state becomes an empty string, so Location always gets a non-null
                // state.
                val locations = geoList.map { geo ->
                    Location(
                        name = geo.name,
                        latitude = geo.lat,
                        longitude = geo.lon,
                        country = geo.country,
                        state = geo.state ?: ""
                    )
                }
                Result.success(locations)
            } else {
                // Any non-successful HTTP response becomes a failure whose message carries the
                // status code.
                Result.failure(Exception("Search failed: ${response.code()}"))
            }
        } catch (e: Exception) {
            // Thrown exceptions, such as network errors, are returned as failures rather than
            // rethrown.
            Result.failure(e)
        }
    }

    /**
     * Save a location to local database.
     */
    suspend fun saveLocation(location: Location, makeFavorite: Boolean = false): Long {
        // Check if location already exists
        val existing = savedLocationDao.findByCoordinates(
            location.latitude,
            location.longitude
        )

        // A match needs exactly equal coordinates. For an existing row, makeFavorite is ignored
        // and no duplicate row is inserted; only its last-used time is refreshed.
        if (existing != null) {
            // Update last used time
            savedLocationDao.updateLastUsed(existing.id)
            return existing.id
        }

        val savedLocation = SavedLocation.fromLocation(location, makeFavorite)
        return savedLocationDao.insert(savedLocation)
    }

    /**
     * Delete a saved location.
     */
    suspend fun deleteLocation(savedLocation: SavedLocation) {
        savedLocationDao.delete(savedLocation)
    }

    /**
     * Delete a saved location by ID.
     */
    suspend fun deleteLocationById(id: Long) {
        savedLocationDao.deleteById(id)
    }

    /**
     * Toggle favorite status.
     */
    suspend fun toggleFavorite(id: Long) {
        savedLocationDao.toggleFavorite(id)
    }

    /**
     * Set favorite status.
     */
    suspend fun setFavorite(id: Long, isFavorite: Boolean) {
        savedLocationDao.setFavorite(id, isFavorite)
    }

    /**
     * Update last used time.
     */
    suspend fun updateLastUsed(id: Long) {
        savedLocationDao.updateLastUsed(id)
    }

    /**
     * Get a location by ID.
     */
    suspend fun getLocationById(id: Long): SavedLocation? {
        return savedLocationDao.getById(id)
    }

    /**
     * Get count of saved locations.
     */
    suspend fun getSavedLocationCount(): Int {
        return savedLocationDao.getCount()
    }
}
