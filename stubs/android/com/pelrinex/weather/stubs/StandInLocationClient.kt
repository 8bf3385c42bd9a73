package com.pelrinex.weather.stubs

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

/**
 * Stand-in for Play services' fused location client, a device service that isn't here: the app's
 * calls (getCurrentLocation, lastLocation) answer with the newest position that Android's own
 * location service holds, which the run sets (Robolectric's ShadowLocationManager). Any other
 * call fails its task. AppModule uses it only when the stand-in setting is on.
 */
object StandInLocationClient {
    fun create(context: Context): FusedLocationProviderClient {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        @SuppressLint("MissingPermission")
        fun newest(): Location? = locationManager.allProviders
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        return Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getCurrentLocation", "getLastLocation" -> Tasks.forResult(newest())
                else -> Tasks.forException<Any>(UnsupportedOperationException(method.name))
            }
        } as FusedLocationProviderClient
    }
}
