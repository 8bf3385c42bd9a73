/*
 * Room database whose only table is SavedLocation, at schema version 1, reached through
 * SavedLocationDao.
 */
package com.pelrinex.weather.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room database for persistent storage.
 */
@Database(entities = [SavedLocation::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun savedLocationDao(): SavedLocationDao
}
