/*
 * Hilt bindings for Room. There is one AppDatabase, stored in breezy_weather.db, per singleton
 * component, while the unscoped DAO provider asks that database for its DAO on each injection.
 */
package com.pelrinex.weather.di

import android.content.Context
import androidx.room.Room
import com.pelrinex.weather.data.local.AppDatabase
import com.pelrinex.weather.data.local.SavedLocationDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * The Room database and its DAO.
 */
@Module
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        return Room.databaseBuilder(context, AppDatabase::class.java, "breezy_weather.db").build()
    }

    @Provides
    fun provideSavedLocationDao(database: AppDatabase): SavedLocationDao {
        return database.savedLocationDao()
    }
}
