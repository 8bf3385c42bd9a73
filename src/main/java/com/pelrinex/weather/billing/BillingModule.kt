/*
 * Empty Hilt module installed in the app-wide singleton component, providing no bindings.
 */
package com.pelrinex.weather.billing

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BillingModule
