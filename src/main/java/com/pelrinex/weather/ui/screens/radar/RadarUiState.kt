/*
 * Holds one immutable snapshot of the radar screen's state: the animation frames with the current
 * index and play flag, the chosen layer, and the map centre. The centre stays at fixed coordinates
 * until locationLoaded turns true. Each overlay (alerts, tornado outlooks, historical reports,
 * webcams) has its own data list, visibility toggle and loading flag, plus nullable fields for the
 * selected item. Because it is a data class, updates are made with copy, which yields a new
 * instance and leaves the old one unchanged.
 */
package com.pelrinex.weather.ui.screens.radar

import com.pelrinex.weather.data.api.models.HistoricalHail
import com.pelrinex.weather.data.api.models.HistoricalSnow
import com.pelrinex.weather.data.api.models.HistoricalTornado
import com.pelrinex.weather.data.api.models.HistoricalWind
import com.pelrinex.weather.data.api.models.NwsAlertFeature
import com.pelrinex.weather.data.api.models.OutlookPolygon
import com.pelrinex.weather.data.api.models.RadarFrame
import com.pelrinex.weather.data.api.models.Webcam
import com.pelrinex.weather.data.local.SubscriptionTier

/**
 * The defaults describe the state before anything loads: isLoading is true and every list is
 * empty. With frames empty, currentFrameIndex 0 points at no frame. Among the historical layers
 * only tornadoes start visible. Webcams start locked at 0 of 0 views, while general views start at
 * 5 of 5 on the FREE tier.
 */
data class RadarUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val host: String = "",
    val frames: List<RadarFrame> = emptyList(),
    val currentFrameIndex: Int = 0,
    val isPlaying: Boolean = false,
    val selectedLayer: RadarLayer = RadarLayer.PRECIPITATION,
    // User's location
    val userLatitude: Double = 39.8283,   // US center until location loads
    val userLongitude: Double = -98.5795,
    val defaultZoom: Float = 9f,
    val locationLoaded: Boolean = false,
    // NWS Weather Alerts overlay
    val alerts: List<NwsAlertFeature> = emptyList(),
    val showTornadoAlerts: Boolean = true,
    val showFloodAlerts: Boolean = true,
    val showSevereStormAlerts: Boolean = true,
    val alertsLoading: Boolean = false,
    // Tornado Outlook overlay
    val tornadoOutlooks: List<OutlookPolygon> = emptyList(),
    val showTornadoOutlook: Boolean = true,
    val outlooksLoading: Boolean = false,
    // Historical storm overlays
    val historicalTornadoes: List<HistoricalTornado> = emptyList(),
    val historicalHail: List<HistoricalHail> = emptyList(),
    val historicalWind: List<HistoricalWind> = emptyList(),
    val historicalSnow: List<HistoricalSnow> = emptyList(),
    val showHistoricalTornadoes: Boolean = true,
    val showHistoricalHail: Boolean = false,
    val showHistoricalWind: Boolean = false,
    val showHistoricalSnow: Boolean = false,
    val historicalLoading: Boolean = false,
    // Selected historical storm report
    val selectedHistoricalTornado: HistoricalTornado? = null,
    val selectedHistoricalHail: HistoricalHail? = null,
    val selectedHistoricalWind: HistoricalWind? = null,
    val selectedHistoricalSnow: HistoricalSnow? = null,
    // Live Webcams
    val webcams: List<Webcam> = emptyList(),
    val showWebcams: Boolean = true,
    val webcamsLoading: Boolean = false,
    val selectedWebcam: Webcam? = null,
    val webcamsLocked: Boolean = true,
    val remainingWebcamViews: Int = 0,
    val maxWebcamViews: Int = 0,
    // Paywall
    val showPaywall: Boolean = false,
    val remainingViews: Int = 5,
    val maxViews: Int = 5,
    val subscriptionTier: SubscriptionTier = SubscriptionTier.FREE,
    val isPremium: Boolean = false
)
