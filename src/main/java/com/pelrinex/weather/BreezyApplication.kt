/*
 * Application entry class; Hilt generates its superclass and root dependency container.
 */
package com.pelrinex.weather

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BreezyApplication : Hilt_BreezyApplication()
