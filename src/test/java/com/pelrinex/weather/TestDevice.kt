package com.pelrinex.weather

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import org.robolectric.Shadows.shadowOf

/** The phone's part in a run: the location permission granted and the position Android's location service holds. */
fun Application.placeAt(lat: Double, lon: Double) {
    shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })
}

/** MainActivity opened at a route, as the navigation library's explicit deep link: graph (id 0), destination. */
fun routeIntent(context: Context, route: String): Intent = Intent(context, MainActivity::class.java)
    .putExtra(NavController.KEY_DEEP_LINK_IDS, intArrayOf(0, NavDestination.createRoute(route).hashCode()))
