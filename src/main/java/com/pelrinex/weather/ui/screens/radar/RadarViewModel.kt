/*
 * Runs the radar screen by holding a single RadarUiState in a MutableStateFlow. Every method
 * changes that state through update with copy and never mutates it in place. On creation, the init
 * block launches independent coroutines that load the device location, radar frames (after a usage
 * check), active alerts, the tornado outlook, historical storm reports and nearby webcams. Each
 * loader sets and clears its own loading flag, so one failing source leaves the others untouched.
 * The webcam loader reads the coordinates that the location callback writes. Frame playback runs
 * as one cancellable job that advances currentFrameIndex, and purchases are passed to
 * BillingManager.
 */
package com.pelrinex.weather.ui.screens.radar

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.billing.BillingManager
import com.pelrinex.weather.data.api.LocalHistoricalApiService
import com.pelrinex.weather.data.api.NwsAlertApiService
import com.pelrinex.weather.data.api.RainViewerApiService
import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.api.SpcHistoricalApiService
import com.pelrinex.weather.data.api.SpcOutlookApiService
import com.pelrinex.weather.data.api.WebcamProxyRequest
import com.pelrinex.weather.data.api.models.HistoricalHail
import com.pelrinex.weather.data.api.models.HistoricalSnow
import com.pelrinex.weather.data.api.models.HistoricalTornado
import com.pelrinex.weather.data.api.models.HistoricalWind
import com.pelrinex.weather.data.api.models.NwsAlertFeature
import com.pelrinex.weather.data.api.models.OutlookPolygon
import com.pelrinex.weather.data.api.models.OutlookType
import com.pelrinex.weather.data.api.models.RadarFrame
import com.pelrinex.weather.data.api.models.Webcam
import com.pelrinex.weather.data.local.SubscriptionTier
import com.pelrinex.weather.data.local.UsageCheckResult
import com.pelrinex.weather.data.local.UsageManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RadarViewModel @Inject constructor(
    private val rainViewerApi: RainViewerApiService,
    private val nwsAlertApi: NwsAlertApiService,
    private val spcOutlookApi: SpcOutlookApiService,
    private val spcHistoricalApi: SpcHistoricalApiService,
    private val localHistoricalApi: LocalHistoricalApiService,
    private val serverProxyApi: ServerProxyApiService,
    internal val usageManager: UsageManager,
    private val billingManager: BillingManager,
    private val fusedLocationClient: FusedLocationProviderClient,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * The single writable source of screen state. Writers use update with a lambda that reads the
     * latest value, so each change is applied to the newest copy.
     */
    internal val _uiState = MutableStateFlow(RadarUiState())
    /**
     * Read-only view of _uiState for the UI. Every emission is a complete RadarUiState snapshot.
     */
    val uiState: StateFlow<RadarUiState> = _uiState.asStateFlow()

    /**
     * Passed through from BillingManager unchanged, so purchase progress and errors reach the
     * screen without being copied into RadarUiState.
     */
    val billingState: StateFlow<BillingManager.BillingState> = billingManager.billingState

    /**
     * Holds the running playback loop so it can be cancelled. At most one loop is kept, because
     * startAnimation cancels the previous job before it stores a new one.
     */
    private var animationJob: Job? = null

    /**
     * Each call launches its own coroutine and returns at once. The loads therefore overlap, and
     * they finish in whatever order their network calls complete.
     */
    init {
        observeUsageStats()
        fetchUserLocation()
        checkAndLoadRadar()
        fetchAlerts()
        fetchSpcOutlooks()
        fetchHistoricalTornadoes()
        fetchWebcams()
    }

    private fun fetchUserLocation() {
        viewModelScope.launch {
            try {
                // A fresh token for this single request. Nothing here cancels it, so the request
                // runs until the location client answers.
                val cancellationTokenSource = CancellationTokenSource()
                // getCurrentLocation is callback-based, so this coroutine does not wait for a
                // result; the listeners write the state later. A SecurityException thrown when
                // location permission is missing is caught below.
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    cancellationTokenSource.token
                ).addOnSuccessListener { location ->
                    location?.let {
                        // A fix was found: store its coordinates and mark the location as loaded
                        // in the same update, so readers never see one without the other.
                        _uiState.update { state ->
                            state.copy(
                                userLatitude = it.latitude,
                                userLongitude = it.longitude,
                                locationLoaded = true
                            )
                        }
                    } ?: run {
                        // The client succeeded but returned no location. The state is still marked
                        // loaded so the webcam loader does not wait on it, and the coordinates
                        // keep their previous values.
                        _uiState.update { it.copy(locationLoaded = true) }
                    }
                }.addOnFailureListener {
                    // Failure also counts as loaded. locationLoaded means the attempt finished,
                    // not that coordinates exist.
                    _uiState.update { it.copy(locationLoaded = true) }
                }
            } catch (e: SecurityException) {
                // Thrown synchronously when location permission is absent. It is treated like any
                // other failed attempt.
                _uiState.update { it.copy(locationLoaded = true) }
            }
        }
    }

    private fun fetchAlerts() {
        viewModelScope.launch {
            // Set before the request so the UI can show progress while it runs.
            _uiState.update { it.copy(alertsLoading = true) }
            try {
                // Fetches every active alert in one call and filters it locally.
                val response = nwsAlertApi.getAllActiveAlerts()
                // Only features whose geometry type is exactly "Polygon" and that yield at least
                // one point are kept, so every stored alert can be drawn as a shape. Any other
                // geometry type, or a missing geometry, is dropped.
                val polygonAlerts = response.features
                    .filter { it.geometry?.type == "Polygon" && it.geometry?.getPolygonLatLngs()?.isNotEmpty() == true }
                // Replaces the whole alert list. The toggle flags are not applied here;
                // getFilteredAlerts applies them when the list is read.
                _uiState.update { it.copy(alerts = polygonAlerts, alertsLoading = false) }
            } catch (e: Exception) {
                // On failure the previous alert list stays as it was, and only the loading flag is
                // cleared.
                _uiState.update { it.copy(alertsLoading = false) }
            }
        }
    }

    fun toggleTornadoAlerts() {
        // The flip reads it inside the update lambda, so it always inverts the latest stored
        // value.
        _uiState.update { it.copy(showTornadoAlerts = !it.showTornadoAlerts) }
    }

    fun toggleFloodAlerts() {
        _uiState.update { it.copy(showFloodAlerts = !it.showFloodAlerts) }
    }

    fun toggleSevereStormAlerts() {
        _uiState.update { it.copy(showSevereStormAlerts = !it.showSevereStormAlerts) }
    }

    fun toggleTornadoOutlook() {
        _uiState.update { it.copy(showTornadoOutlook = !it.showTornadoOutlook) }
    }

    /**
     * Toggle historical tornado markers on radar map.
     */
    fun toggleHistoricalTornadoes() {
        // Only visibility changes. The loaded historical lists stay in state, so turning the layer
        // back on needs no new fetch.
        _uiState.update { it.copy(showHistoricalTornadoes = !it.showHistoricalTornadoes) }
    }

    /**
     * Toggle historical hail markers on radar map.
     */
    fun toggleHistoricalHail() {
        _uiState.update { it.copy(showHistoricalHail = !it.showHistoricalHail) }
    }

    /**
     * Toggle historical wind markers on radar map.
     */
    fun toggleHistoricalWind() {
        _uiState.update { it.copy(showHistoricalWind = !it.showHistoricalWind) }
    }

    /**
     * Toggle historical snow markers on radar map.
     */
    fun toggleHistoricalSnow() {
        _uiState.update { it.copy(showHistoricalSnow = !it.showHistoricalSnow) }
    }

    /**
     * Select a historical tornado for detail view.
     */
    fun selectHistoricalTornado(tornado: HistoricalTornado?) {
        // Passing null clears the selection and closes the detail view.
        _uiState.update { it.copy(selectedHistoricalTornado = tornado) }
    }

    /**
     * Select a historical hail event for detail view.
     */
    fun selectHistoricalHail(hail: HistoricalHail?) {
        _uiState.update { it.copy(selectedHistoricalHail = hail) }
    }

    /**
     * Select a historical wind event for detail view.
     */
    fun selectHistoricalWind(wind: HistoricalWind?) {
        _uiState.update { it.copy(selectedHistoricalWind = wind) }
    }

    /**
     * Select a historical snow event for detail view.
     */
    fun selectHistoricalSnow(snow: HistoricalSnow?) {
        _uiState.update { it.copy(selectedHistoricalSnow = snow) }
    }

    /**
     * Fetch historical severe weather events from the configured data source:
     * 1. Local server
     * 2. SPC (Storm Prediction Center)
     *
     * Fetches data for up to five dates.
     */
    private fun fetchHistoricalTornadoes() {
        viewModelScope.launch {
            // A single flag covers tornado, hail, wind and snow, which load together.
            _uiState.update { it.copy(historicalLoading = true) }

            try {
                // These lists gather reports across all the dates fetched and are published
                // together in one state update at the end.
                val allTornadoes = mutableListOf<HistoricalTornado>()
                val allHail = mutableListOf<HistoricalHail>()
                val allWind = mutableListOf<HistoricalWind>()

                // Read once per load, so changing the setting takes effect only the next time this
                // method runs.
                val useLocalHistoricalData = usageManager.getUseLocalHistoricalData()

                if (useLocalHistoricalData) {
                    // Fetch from local server - first 5 available dates
                    LocalHistoricalApiService.AVAILABLE_DATES.take(5).forEach { date ->
                        try {
                            // The three report types for a date are fetched one after another in a
                            // single try. If hail fails after tornadoes succeed, that date keeps
                            // its tornadoes but adds no hail or wind, and the loop moves on to the
                            // next date.
                            val tornadoCsv = localHistoricalApi.getTornadoReportsByDate(date).string()
                            allTornadoes += HistoricalTornado.fromCsv(tornadoCsv, date)

                            val hailCsv = localHistoricalApi.getHailReportsByDate(date).string()
                            allHail += HistoricalHail.fromCsv(hailCsv, date)

                            val windCsv = localHistoricalApi.getWindReportsByDate(date).string()
                            allWind += HistoricalWind.fromCsv(windCsv, date)
                        } catch (_: Exception) {
                            // Skip dates that fail to load, continue
                        }
                    }
                } else {
                    // Fetch from SPC - first 5 significant dates
                    SpcHistoricalApiService.SIGNIFICANT_DATES.take(5).forEach { date ->
                        try {
                            // Same sequence as the local branch, but against the SPC source and
                            // its own date list. Partial results for a date are handled the same
                            // way.
                            val tornadoCsv = spcHistoricalApi.getTornadoReportsByDate(date).string()
                            allTornadoes += HistoricalTornado.fromCsv(tornadoCsv, date)

                            val hailCsv = spcHistoricalApi.getHailReportsByDate(date).string()
                            allHail += HistoricalHail.fromCsv(hailCsv, date)

                            val windCsv = spcHistoricalApi.getWindReportsByDate(date).string()
                            allWind += HistoricalWind.fromCsv(windCsv, date)
                        } catch (_: Exception) {
                            // Skip dates that fail to load, continue
                        }
                    }
                }

                // Snow uses sample data
                val snowData = HistoricalSnow.getSampleData()

                // Everything is published at once. If every date failed, the three report lists
                // are empty but historicalLoading still ends false.
                _uiState.update {
                    it.copy(
                        historicalTornadoes = allTornadoes,
                        historicalHail = allHail,
                        historicalWind = allWind,
                        historicalSnow = snowData,
                        historicalLoading = false
                    )
                }
            } catch (e: Exception) {
                // Reached only by failures outside the per-date try, such as reading the source
                // setting. The earlier historical lists stay as they were.
                _uiState.update {
                    it.copy(historicalLoading = false)
                }
            }
        }
    }

    /**
     * Toggle webcam display on radar map.
     */
    fun toggleWebcams() {
        // Only the layer's visibility changes. The webcams fetched at start-up are kept.
        _uiState.update { it.copy(showWebcams = !it.showWebcams) }
    }

    /**
     * Select a webcam for detail view.
     */
    fun selectWebcam(webcam: Webcam?) {
        _uiState.update { it.copy(selectedWebcam = webcam) }
    }

    /**
     * Fetch webcams through server proxy.
     */
    private fun fetchWebcams() {
        viewModelScope.launch {
            // Check webcam entitlement before waiting for location
            val usageStats = usageManager.usageStats.first()
            // Logs the tier before any branch, so every run records which path it is about to
            // take.
            android.util.Log.d("BreezyWebcam", "Current tier: ${usageStats.subscriptionTier}")

            // GOD tier bypasses all checks
            if (usageStats.subscriptionTier == SubscriptionTier.GOD) {
                android.util.Log.d("BreezyWebcam", "GOD tier detected - bypassing checks")
                // This tier skips canViewWebcams entirely. The large counts fill both the
                // remaining and the maximum fields so the UI shows no limit.
                _uiState.update {
                    it.copy(
                        webcamsLocked = false,
                        remainingWebcamViews = 999999,
                        maxWebcamViews = 999999
                    )
                }
            } else {
                // Asked only for tiers other than the one above. The three results decide whether
                // the fetch goes ahead.
                val webcamResult = usageManager.canViewWebcams()
                when (webcamResult) {
                is UsageCheckResult.LimitReached -> {
                    val tier = webcamResult.currentTier
                    // The daily cap comes from the tier's limits, not from the check result, so
                    // the UI can show the full allowance next to zero remaining.
                    val dailyLimit = usageManager.getLimitsForTier(tier).webcamViewsPerDay
                    // webcamsLocked is true only when the limit in the result is 0, meaning the
                    // tier has no webcam access. A used-up daily allowance shows zero remaining
                    // but leaves the feature unlocked.
                    _uiState.update {
                        it.copy(
                            webcamsLoading = false,
                            webcamsLocked = webcamResult.limit == 0,
                            remainingWebcamViews = 0,
                            maxWebcamViews = dailyLimit
                        )
                    }
                    // Don't proceed to get location if user is at limit
                    return@launch
                }
                is UsageCheckResult.TooSoon -> {
                    // Too soon - don't proceed
                    return@launch
                }
                is UsageCheckResult.Allowed -> {
                    // Unlocks the feature and sets the remaining count before the request. A
                    // successful response may replace that count below.
                    _uiState.update {
                        it.copy(
                            webcamsLocked = false,
                            remainingWebcamViews = webcamResult.remainingToday + 1
                        )
                    }
                }
                }
            }

            // Give the location one second to load before fetching webcams
            if (!_uiState.value.locationLoaded) {
                // This is a single fixed wait, not a loop. If the location is still pending
                // afterwards, the fetch goes ahead with whatever coordinates are in state at that
                // moment.
                delay(1000)
            }

            // The loading flag is set only after the entitlement check and the wait, so denied or
            // too-soon runs never show a spinner.
            _uiState.update { it.copy(webcamsLoading = true) }

            try {
                val deviceId = usageManager.deviceId
                val state = _uiState.value
                // Builds the nearby query from the stored latitude and longitude, then a fixed
                // third field.
                val location = "${state.userLatitude},${state.userLongitude},50"

                android.util.Log.d("BreezyWebcam", "Fetching webcams for location: $location")

                // Fetch via server proxy
                val proxyResponse = serverProxyApi.getNearbyWebcams(
                    WebcamProxyRequest(
                        deviceId = deviceId,
                        nearby = location
                    )
                )

                // Logs the HTTP outcome before the body is checked, so failed requests still leave
                // a record.
                android.util.Log.d("BreezyWebcam", "Response successful: ${proxyResponse.isSuccessful}, code: ${proxyResponse.code()}")

                // There are three failure paths, each of which clears webcamsLoading and leaves
                // the earlier webcams list alone: an HTTP error, an error field or missing list in
                // the body, and a thrown exception.
                if (proxyResponse.isSuccessful) {
                    val response = proxyResponse.body()
                    android.util.Log.d("BreezyWebcam", "Proxy response error: ${response?.error}, webcams count: ${response?.webcams?.size}")

                    // Requires both no error field and a non-null list. An empty list still counts
                    // as success and clears the displayed webcams.
                    if (response?.error == null && response?.webcams != null) {
                        val parsedWebcams = response.webcams.mapNotNull { webcamData ->
                            // Prefer the current image, fall back to the daylight image;
                            // webcams without a thumbnail are skipped
                            val imgData = webcamData.image
                            // Example: a webcam with only a daylight thumbnail uses that one; a
                            // webcam with neither is left out of the result.
                            val thumbnailUrl = imgData?.current?.thumbnail
                                ?: imgData?.daylight?.thumbnail
                                ?: return@mapNotNull null

                            // A missing location turns into 0.0 coordinates instead of dropping
                            // the webcam. The preview follows the same current-then-daylight order
                            // as the thumbnail, but it may end up null.
                            Webcam(
                                id = webcamData.webcamId.toString(),
                                title = webcamData.title,
                                latitude = webcamData.location?.latitude ?: 0.0,
                                longitude = webcamData.location?.longitude ?: 0.0,
                                thumbnailUrl = thumbnailUrl,
                                previewUrl = webcamData.image?.current?.preview ?: webcamData.image?.daylight?.preview,
                                liveUrl = null,
                                city = webcamData.location?.city,
                                country = webcamData.location?.country
                            )
                        }

                        // Record the view
                        usageManager.recordWebcamView()

                        // Logs the count after the skips, so the number can be lower than the
                        // count the server reported.
                        android.util.Log.d("BreezyWebcam", "Parsed ${parsedWebcams.size} webcams to display")

                        // If the server sends no remaining count, the value already in state is
                        // kept, for example the one set in the Allowed branch.
                        _uiState.update {
                            it.copy(
                                webcams = parsedWebcams,
                                webcamsLoading = false,
                                remainingWebcamViews = response.remainingWebcamChecks ?: it.remainingWebcamViews
                            )
                        }
                        // Logged after the list is in state. The view recorded above counts once
                        // per successful response, however many webcams were parsed.
                        android.util.Log.d("BreezyWebcam", "UI state updated with webcams")
                    } else {
                        // Handle server errors
                        android.util.Log.e("BreezyWebcam", "Server error: ${response?.error}")
                        // The body was unusable: the earlier webcams list stays and only the
                        // spinner stops.
                        _uiState.update { it.copy(webcamsLoading = false) }
                    }
                } else {
                    // The error body is read into a string only for this log line.
                    android.util.Log.e("BreezyWebcam", "HTTP error: ${proxyResponse.code()} - ${proxyResponse.errorBody()?.string()}")
                    // An HTTP failure is handled like a server error: the list is kept and the
                    // spinner stops.
                    _uiState.update { it.copy(webcamsLoading = false) }
                }
            } catch (e: Exception) {
                android.util.Log.e("BreezyWebcam", "Exception: ${e.message}", e)
                // Also catches failures from the request or parsing after webcamsLoading was set,
                // so the spinner never stays on.
                _uiState.update { it.copy(webcamsLoading = false) }
            }
        }
    }

    private fun fetchSpcOutlooks() {
        viewModelScope.launch {
            // This flag covers only this tornado outlook request.
            _uiState.update { it.copy(outlooksLoading = true) }
            try {
                // Only the day 1 tornado outlook is requested, which is why every polygon below is
                // typed TORNADO.
                val response = spcOutlookApi.getDay1TornadoOutlook()
                val outlooks = mutableListOf<OutlookPolygon>()

                // Features are flattened into rings. Example: a feature with two non-empty rings
                // adds two OutlookPolygon entries that share that feature's probability and label.
                response.features.forEach { feature ->
                    // A feature may contain multiple polygon rings
                    val allPolygons = feature.geometry?.getPolygonLatLngs() ?: emptyList()

                    for (polygonRing in allPolygons) {
                        // Empty rings are skipped so the map never receives a shape with no
                        // points.
                        if (polygonRing.isNotEmpty()) {
                            outlooks.add(
                                OutlookPolygon(
                                    type = OutlookType.TORNADO,
                                    probability = feature.properties.getProbabilityPercent(),
                                    points = polygonRing,
                                    label = feature.properties.getDisplayLabel()
                                )
                            )
                        }
                    }
                }
                // Replaces the outlook list wholesale on success. On failure below, the previous
                // list is kept.
                _uiState.update { it.copy(tornadoOutlooks = outlooks, outlooksLoading = false) }
            } catch (e: Exception) {
                _uiState.update { it.copy(outlooksLoading = false) }
            }
        }
    }

    /**
     * Get filtered alerts based on toggle states.
     */
    fun getFilteredAlerts(): List<NwsAlertFeature> {
        // Works on one snapshot, so the toggles and the alert list are read together. Callers must
        // call again after a toggle to get the new result.
        val state = _uiState.value
        // An alert with no event name is always hidden, whatever the toggles say.
        return state.alerts.filter { feature ->
            val event = feature.properties.event ?: return@filter false

            // Matching is a case-insensitive substring test checked in the order tornado, flood,
            // severe storm. If an event name matches more than one list, the first matching list's
            // toggle alone decides.
            when {
                NwsAlertApiService.TORNADO_EVENTS.any { event.contains(it, ignoreCase = true) } ->
                    state.showTornadoAlerts
                NwsAlertApiService.FLOOD_EVENTS.any { event.contains(it, ignoreCase = true) } ->
                    state.showFloodAlerts
                NwsAlertApiService.SEVERE_STORM_EVENTS.any { event.contains(it, ignoreCase = true) } ->
                    state.showSevereStormAlerts
                else -> true // Show other alert types by default
            }
        }
    }

    private fun observeUsageStats() {
        // Started first in init so usage changes reach the screen state as early as possible.
        viewModelScope.launch {
            // Collects for the ViewModel's whole lifetime.
            usageManager.usageStats.collect(UsageStatsCollector(this@RadarViewModel))
        }
    }

    private fun checkAndLoadRadar() {
        viewModelScope.launch {
            // A single check decides whether radar loads at all.
            when (val result = usageManager.canViewRadar()) {
                is UsageCheckResult.Allowed -> {
                    loadRadarData()
                }
                is UsageCheckResult.TooSoon -> {
                    // TooSoon loads the radar just like Allowed. Only LimitReached stops it.
                    loadRadarData()
                }
                is UsageCheckResult.LimitReached -> {
                    // No fetch happens here. isLoading is cleared so the paywall is not shown over
                    // a spinner.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            showPaywall = true
                        )
                    }
                }
            }
        }
    }

    /**
     * Public, so the screen can call it again to retry. Each call clears any earlier error before
     * requesting.
     */
    fun loadRadarData() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                val response = rainViewerApi.getRadarData()
                // Past frames come first and nowcast frames after them, so the index runs forward
                // through time across both lists.
                val allFrames = response.radar.past + response.radar.nowcast

                // Recorded only after the radar data is received. A failed request counts no view.
                usageManager.recordRadarView()

                // Example: with 13 past and 3 nowcast frames, frames holds 16 entries and the
                // start index is 12, the newest past frame. With no past frames the index is -1,
                // and the getOrNull readers below then return nothing.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        host = response.host,
                        frames = allFrames,
                        currentFrameIndex = response.radar.past.size - 1, // Start at most recent
                        error = null
                    )
                }
            } catch (e: Exception) {
                // Keeps any frames already loaded and adds a message, using a fixed fallback when
                // the exception has none.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load radar data"
                    )
                }
            }
        }
    }

    fun getCurrentTileUrl(z: Int, x: Int, y: Int): String? {
        val state = _uiState.value
        // No frames means no URL, for example before the first load finishes or after a failed
        // one.
        if (state.frames.isEmpty()) return null

        // Guards against an index outside the list, such as -1.
        val frame = state.frames.getOrNull(state.currentFrameIndex) ?: return null
        // Builds the URL from the host and frame path stored by the same successful load.
        return RainViewerApiService.getTileUrl(state.host, frame.path, z, x, y)
    }

    fun getCurrentFrame(): RadarFrame? {
        val state = _uiState.value
        // Returns null when the index is out of range.
        return state.frames.getOrNull(state.currentFrameIndex)
    }

    fun setFrameIndex(index: Int) {
        val maxIndex = _uiState.value.frames.size - 1
        // Example: with 16 frames, 20 becomes 15 and -3 becomes 0.
        _uiState.update { it.copy(currentFrameIndex = index.coerceIn(0, maxIndex)) }
    }

    fun togglePlayback() {
        // The new value is computed first so the same value decides whether playback starts or
        // stops.
        val newPlaying = !_uiState.value.isPlaying
        _uiState.update { it.copy(isPlaying = newPlaying) }

        if (newPlaying) {
            // Must run after isPlaying is stored, because the loop keeps going only while that
            // flag is true.
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    private fun startAnimation() {
        // Cancels any earlier loop so two loops never advance the index together.
        animationJob?.cancel()
        animationJob = viewModelScope.launch {
            // The flag is checked once per tick. Clearing it ends the loop after the current
            // delay, even if the job is not cancelled.
            while (_uiState.value.isPlaying) {
                // Each frame is shown for half a second before the index advances.
                delay(500) // Frame delay
                val state = _uiState.value
                // Uses >= so that an index at or past the last frame wraps to 0. Example: with 16
                // frames, index 15 goes to 0 and index 7 goes to 8.
                val nextIndex = if (state.currentFrameIndex >= state.frames.size - 1) {
                    0 // Loop back to start
                } else {
                    state.currentFrameIndex + 1
                }
                // The index is read before the delay ends and written after it, so a setFrameIndex
                // call made during the delay is replaced by the next tick.
                _uiState.update { it.copy(currentFrameIndex = nextIndex) }
            }
        }
    }

    private fun stopAnimation() {
        animationJob?.cancel()
        // Cleared so that a later startAnimation finds no job to cancel.
        animationJob = null
    }

    fun setLayer(layer: RadarLayer) {
        // Only records the chosen layer; nothing is refetched here.
        _uiState.update { it.copy(selectedLayer = layer) }
    }

    fun getFrameTimeLabel(index: Int): String {
        // An index with no frame gives an empty label.
        val frame = _uiState.value.frames.getOrNull(index) ?: return ""
        // Converted to seconds so it can be compared with frame.time, which the maths below treats
        // as epoch seconds.
        val now = System.currentTimeMillis() / 1000
        val diff = now - frame.time

        // Values are truncated by integer division. Example: diff -600 gives "+10m", 30 gives
        // "Now", 1500 gives "25m ago", and 7300 gives "2h ago".
        return when {
            diff < 0 -> "+${(-diff / 60).toInt()}m" // Forecast
            diff < 60 -> "Now"
            diff < 3600 -> "${(diff / 60).toInt()}m ago"
            else -> "${(diff / 3600).toInt()}h ago"
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the playback loop when the ViewModel is cleared.
        stopAnimation()
    }

    fun dismissPaywall() {
        // Only hides the paywall; usage limits are unchanged.
        _uiState.update { it.copy(showPaywall = false) }
    }

    fun onUpgradeToBasic(activity: Activity) {
        // Only opens the purchase flow. The result arrives later through billingState, and the
        // paywall is closed at once whatever that result is.
        billingManager.launchBasicPurchase(activity)
        _uiState.update { it.copy(showPaywall = false) }
    }

    fun onUpgradeToPro(activity: Activity) {
        // Same order as the basic upgrade: the purchase flow opens, then the paywall closes
        // without waiting for the result.
        billingManager.launchProPurchase(activity)
        _uiState.update { it.copy(showPaywall = false) }
    }

    fun clearPurchaseError() {
        // The error lives in BillingManager's state, so it is cleared there, not in RadarUiState.
        billingManager.clearPurchaseError()
    }
}
