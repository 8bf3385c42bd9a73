/*
 * Tests LocationRepository's saved-place storage against a Room database held in memory, built
 * fresh before each test and closed after it. The repository also needs Retrofit services and a
 * UsageManager for its constructor. The test body only saves, looks up, favourites and deletes
 * places, and reads the savedLocations and favoriteLocations flows once each with first().
 */
package com.pelrinex.weather.data.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.api.UsageApiService
import com.pelrinex.weather.data.local.AppDatabase
import com.pelrinex.weather.data.local.UsageManager
import com.pelrinex.weather.domain.model.Location
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationRepositoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var database: AppDatabase
    private lateinit var repository: LocationRepository

    private val tulsa = Location("Tulsa", 36.15, -95.99, "US", "Oklahoma")
    private val denver = Location("Denver", 39.74, -104.99, "US", "Colorado")

    @Before
    fun setUp() {
        // Kept in memory, so no rows survive between tests and the count checks start from zero.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        // Both services come from one Gson-backed Retrofit; in this test they are only passed into
        // the constructor.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:9/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        repository = LocationRepository(
            database.savedLocationDao(),
            retrofit.create(ServerProxyApiService::class.java),
            UsageManager(context, retrofit.create(UsageApiService::class.java))
        )
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun savesFavouritesAndDeletes() = runBlocking {
        val tulsaId = repository.saveLocation(tulsa)
        val denverId = repository.saveLocation(denver, makeFavorite = true)

        // Saving the same coordinates again finds the stored row instead of adding one.
        assertEquals(tulsaId, repository.saveLocation(tulsa, makeFavorite = true))
        assertEquals(2, repository.getSavedLocationCount())

        // Tulsa was first stored without the flag, and the second save with makeFavorite = true
        // only returned the existing id, so the flag is still false below.
        val stored = repository.getLocationById(tulsaId)!!
        assertEquals("Tulsa", stored.displayName)
        // The subtitle is expected as state, then country, joined by a comma.
        assertEquals("Oklahoma, US", stored.locationSubtitle)
        assertFalse(stored.isFavorite)
        assertEquals(listOf(denverId), repository.favoriteLocations.first().map { it.id })

        // Flips Tulsa's flag from false to true, while setFavorite below sets Denver's flag to a
        // given value.
        repository.toggleFavorite(tulsaId)
        assertTrue(repository.getLocationById(tulsaId)!!.isFavorite)
        repository.setFavorite(denverId, false)
        assertEquals(listOf(tulsaId), repository.favoriteLocations.first().map { it.id })
        // Favourites come first in the saved list.
        assertEquals(listOf(tulsaId, denverId), repository.savedLocations.first().map { it.id })

        // Both delete paths are used, by entity (fetched first) and by id; afterwards the count
        // and the flow must both be empty.
        repository.deleteLocation(repository.getLocationById(denverId)!!)
        repository.deleteLocationById(tulsaId)
        assertEquals(0, repository.getSavedLocationCount())
        assertTrue(repository.savedLocations.first().isEmpty())
    }
}
