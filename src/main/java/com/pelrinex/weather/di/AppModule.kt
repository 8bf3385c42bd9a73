package com.pelrinex.weather.di

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.pelrinex.weather.stubs.StandInLocationClient
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * App-wide bindings from outside libraries.
 */
@Module
object AppModule {

    @Provides
    @Singleton
    fun provideFusedLocationProviderClient(@ApplicationContext context: Context): FusedLocationProviderClient {
        // Play services isn't here under the stand-in setting; on a phone the real client serves.
        if (StandIn.isOn) return StandInLocationClient.create(context)
        return LocationServices.getFusedLocationProviderClient(context)
    }
}
