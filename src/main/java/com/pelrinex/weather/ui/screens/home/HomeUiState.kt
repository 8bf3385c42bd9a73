package com.pelrinex.weather.ui.screens.home

import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.data.local.SubscriptionTier
import com.pelrinex.weather.domain.model.Weather

/**
 * HomeUiState: El examen detallado del clima.
 */
data class HomeUiState(
    val weather: Weather? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val hasLocationPermission: Boolean = false,
    
    // Información para Pro/Free
    val remainingRequests: Int = 15,
    val maxRequests: Int = 15,
    val showPaywall: Boolean = false,
    val showCooldown: Boolean = false,
    val cooldownSeconds: Int = 0,

    // Sistema de niveles
    val subscriptionTier: SubscriptionTier = SubscriptionTier.FREE,
    val isPremium: Boolean = false,

    // Marcamos cuando se refrescó por última vez
    val lastUpdated: Long = 0,

    // Control de límites de suscripción
    val isLimitReached: Boolean = false,
    
    // Sistema de ubicaciones múltiples
    val savedLocations: List<SavedLocation> = emptyList(),
    val selectedLocation: SavedLocation? = null, // null = GPS actual
    val isUsingGPS: Boolean = true  // true = usar GPS, false = usar ubicación guardada
)
