/*
 * Draws radar without a map library by computing Web-Mercator tile coordinates itself. The
 * position's tile at the truncated zoom becomes the centre of a 3 x 3 grid, and each tile of the
 * current frame is loaded as an image into one third of a square box. The local at function
 * applies the same projection to the alert polygons, tornado outlook polygons, report and webcam
 * markers, and the user's dot, so every overlay lines up with the tiles. Taps on the top canvas
 * pick the nearest marker within 24 dp and call its select action. Everything shown comes from the
 * collected uiState, and every chip and button calls back into RadarViewModel.
 */
package com.pelrinex.weather.ui.screens.radar

import android.app.Activity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.pelrinex.weather.R
import com.pelrinex.weather.data.api.NwsAlertApiService
import com.pelrinex.weather.data.api.RainViewerApiService
import com.pelrinex.weather.di.StandIn
import com.pelrinex.weather.ui.components.GlassCard
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/**
 * The Radar route. No map engine: the current frame of the chosen layer is drawn as the 3 x 3
 * block of Web-Mercator tiles around the position's tile at the state's zoom, and every overlay
 * whose toggle is on is projected the same way over it. Below: the selected report's or webcam's
 * details, RadarControls, the layer choice, the overlay toggles and the webcam lock; the paywall
 * replaces the tiles when the view model shows it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RadarScreen(onBack: () -> Unit, viewModel: RadarViewModel = hiltViewModel()) {
    // The State object itself goes to FrameTimeLabel and RadarControls, while state is the
    // snapshot read during this composition.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // The upgrade calls need an Activity. If the context is not one, activity is null and the
    // upgrade buttons do nothing.
    val activity = LocalContext.current as? Activity
    // defaultZoom is truncated, so 6.8 uses zoom 6. The world is then 2^zoom tiles wide and high,
    // which is 64 at zoom 6.
    val zoom = state.defaultZoom.toInt()
    val tiles = (1 shl zoom).toDouble()
    // Gives fractional tile columns: at zoom 6, longitude 0 gives 32.0, the middle of the 64
    // columns, and longitude -90 gives 16.0.
    val tileX = { lon: Double -> (lon + 180) / 360 * tiles }
    // Mercator tile row: latitude 0 gives ln(0 + 1) = 0, so (1 - 0) / 2 * 64 = 32.0 at zoom 6.
    // Northern latitudes give smaller values, since rows count down from the top.
    val tileY = { lat: Double -> Math.toRadians(lat).let { (1 - ln(tan(it) + 1 / cos(it)) / PI) / 2 * tiles } }
    // One is subtracted so the user's tile lands in the middle of the 3 x 3 grid: a tileX of 32.4
    // gives left 31 and columns 31 to 33.
    val left = floor(tileX(state.userLongitude)).toInt() - 1
    val top = floor(tileY(state.userLatitude)).toInt() - 1
    // getOrNull turns an out-of-range index or an empty frame list into null, and with no path no
    // tiles are requested.
    val frame = state.frames.getOrNull(state.currentFrameIndex)
    // The satellite layer reuses the radar frame's path with its "/radar/" segment swapped for
    // "/satellite/". Every other layer uses the path unchanged.
    val path = frame?.path?.let { if (state.selectedLayer == RadarLayer.SATELLITE) it.replace("/radar/", "/satellite/") else it }

    // Gathers every visible point overlay into one list, each with an ARGB colour as a Long and
    // the action to run when tapped, so drawing and hit testing share one source.
    class Marker(val lat: Double, val lon: Double, val color: Long, val select: () -> Unit)
    // The hail, wind and snow selectors are built from the view model and called with the tapped
    // report.
    val selectHail = HistoricalHailSelector(viewModel)
    val selectWind = HistoricalWindSelector(viewModel)
    val selectSnow = HistoricalSnowSelector(viewModel)
    // Markers are drawn in the order they are added, so webcams paint over reports where they
    // overlap. Webcams are left out while locked, even when their toggle is on.
    val markers = buildList {
        if (state.showHistoricalTornadoes) state.historicalTornadoes.forEach { add(Marker(it.latitude, it.longitude, it.getScaleColor()) { viewModel.selectHistoricalTornado(it) }) }
        if (state.showHistoricalHail) state.historicalHail.forEach { add(Marker(it.latitude, it.longitude, it.getSizeColor()) { selectHail(it) }) }
        if (state.showHistoricalWind) state.historicalWind.forEach { add(Marker(it.latitude, it.longitude, it.getSpeedColor()) { selectWind(it) }) }
        if (state.showHistoricalSnow) state.historicalSnow.forEach { add(Marker(it.latitude, it.longitude, it.severityColor) { selectSnow(it) }) }
        if (state.showWebcams && !state.webcamsLocked) state.webcams.forEach { add(Marker(it.latitude, it.longitude, 0xFF00E5FF) { viewModel.selectWebcam(it) }) }
    }
    // The first list with an entry found in the event text, ignoring case, decides the colour,
    // checked in the order tornado, flood, severe storm. An event matching both a tornado and a
    // flood entry is therefore red, and a null or unmatched event is grey.
    val alertColor = { event: String? ->
        fun of(events: List<String>) = events.any { event?.contains(it, ignoreCase = true) == true }
        when {
            of(NwsAlertApiService.TORNADO_EVENTS) -> Color.Red
            of(NwsAlertApiService.FLOOD_EVENTS) -> Color(0xFF00C853)
            of(NwsAlertApiService.SEVERE_STORM_EVENTS) -> Color(0xFFFFA000)
            else -> Color(0xFFB0BEC5)
        }
    }
    // Probability bands are 30 and above, 15 to 29, 10 to 14, 5 to 9, and below 5, checked from
    // the highest down. For example, 12 falls in the third band.
    val outlookColor = { probability: Int ->
        when {
            probability >= 30 -> Color(0xFFFF00FF)
            probability >= 15 -> Color(0xFFFF0000)
            probability >= 10 -> Color(0xFFFFC800)
            probability >= 5 -> Color(0xFF8B4726)
            else -> Color(0xFF008B00)
        }
    }
    // Each overlay is a full-size Canvas stacked in the box, with a content description that names
    // it for accessibility services.
    val overlay: @Composable (String, DrawScope.() -> Unit) -> Unit = { name, draw ->
        Canvas(Modifier.fillMaxSize().semantics { contentDescription = name }, onDraw = draw)
    }
    // Shared card for a selected report: a bold title, the body text, and a close action that
    // clears that selection.
    val details: @Composable (String, String, () -> Unit) -> Unit = { title, body, close ->
        GlassCard(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Row(Modifier.padding(12.dp)) {
                Column(Modifier.weight(1f)) {
                    Text(title, color = Color.White, fontWeight = FontWeight.Bold)
                    Text(body, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
                }
                IconButton(onClick = close) { Icon(Icons.Default.Close, "Close", tint = Color.White) }
            }
        }
    }

    Surface(Modifier.fillMaxSize(), color = Color.Black, contentColor = Color.White) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }
                Text(stringResource(R.string.radar), color = Color.White, fontSize = 22.sp, modifier = Modifier.weight(1f))
                FrameTimeLabel(viewModel, uiState)()
            }
            // The map box is square and clipped, so anything drawn past its edges is cut off.
            BoxWithConstraints(Modifier.fillMaxWidth().aspectRatio(1f).clipToBounds().background(Color(0xFF1B2330))) {
                // Three tiles span the width, so each tile is drawn at a third of the box width,
                // whatever the 256 px size requested for loading.
                val cell = maxWidth / 3
                val cellPx = with(LocalDensity.current) { cell.toPx() }
                // Converts latitude and longitude to pixels in the box as (tile coordinate - left
                // or top) * cellPx. With left 31 and a tileX of 32.4, x is 1.4 cells, inside the
                // middle column.
                val at = { lat: Double, lon: Double -> Offset(((tileX(lon) - left) * cellPx).toFloat(), ((tileY(lat) - top) * cellPx).toFloat()) }
                // Points are (latitude, longitude) pairs, and the first one starts the path. The
                // closed shape is filled at 25% alpha and outlined with a 2 dp stroke converted to
                // pixels through the scope's density.
                val polygon = { scope: DrawScope, points: List<Pair<Double, Double>>, color: Color ->
                    val shape = Path().apply {
                        points.forEachIndexed { i, (lat, lon) -> at(lat, lon).let { if (i == 0) moveTo(it.x, it.y) else lineTo(it.x, it.y) } }
                        close()
                    }
                    scope.drawPath(shape, color.copy(alpha = 0.25f))
                    scope.drawPath(shape, color, style = Stroke(2.dp.value * scope.density))
                }
                // While the paywall shows, nothing else in the box is composed: no tiles,
                // overlays, tap handling, spinner or error.
                if (state.showPaywall) {
                    GlassCard(Modifier.align(Alignment.Center).padding(24.dp)) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("Daily radar limit reached", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                            Text("Your ${state.subscriptionTier.name.lowercase()} plan has ${state.maxViews} radar views a day. Upgrade for more.", color = Color.White)
                            Button(onClick = { activity?.let(viewModel::onUpgradeToBasic) }) { Text("Upgrade to Basic") }
                            Button(onClick = { activity?.let(viewModel::onUpgradeToPro) }) { Text("Upgrade to Pro") }
                            TextButton(onClick = viewModel::dismissPaywall) { Text("Not now") }
                        }
                    }
                } else {
                    // Row j and column i, each from 0 to 2, map to tile indices top + j and left +
                    // i, offset by whole cells. Each URL comes from
                    // RainViewerApiService.getTileUrl with the state's host and passes through
                    // StandIn.rewrite before Coil loads it.
                    if (path != null) for (j in 0..2) for (i in 0..2) {
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(StandIn.rewrite(RainViewerApiService.getTileUrl(state.host, path, zoom, left + i, top + j))).size(256).build(),
                            contentDescription = "Radar tile",
                            modifier = Modifier.offset(cell * i, cell * j).size(cell)
                        )
                    }
                    // Outlook polygons are drawn only when the toggle is on and the state holds at
                    // least one outlook.
                    if (state.showTornadoOutlook && state.tornadoOutlooks.isNotEmpty()) overlay("Tornado outlook") {
                        state.tornadoOutlooks.forEach { polygon(this, it.points, outlookColor(it.probability)) }
                    }
                    // getFilteredAlerts is called each time the box composes. Features without
                    // geometry or polygon points are skipped.
                    val alerts = viewModel.getFilteredAlerts()
                    if (alerts.isNotEmpty()) overlay("Weather alerts") {
                        alerts.forEach { feature -> feature.geometry?.getPolygonLatLngs()?.let { polygon(this, it, alertColor(feature.properties.event)) } }
                    }
                    if (markers.isNotEmpty()) overlay("Storm reports and webcams") {
                        markers.forEach {
                            // Each marker is a dot of 6 dp radius in its own colour, ringed by a 1
                            // dp white outline.
                            drawCircle(Color(it.color), 6.dp.toPx(), at(it.lat, it.lon))
                            drawCircle(Color.White, 6.dp.toPx(), at(it.lat, it.lon), style = Stroke(1.dp.toPx()))
                        }
                    }
                    // This top canvas draws the user's dot and handles taps for the whole box. Its
                    // pointerInput key is markers, so the tap handler restarts with the current
                    // list whenever markers changes.
                    Canvas(Modifier.fillMaxSize().pointerInput(markers) {
                        detectTapGestures { tap ->
                            markers.minByOrNull { (at(it.lat, it.lon) - tap).getDistance() }
                                ?.takeIf { (at(it.lat, it.lon) - tap).getDistance() < 24.dp.toPx() }?.select?.invoke()
                        }
                    }) { drawCircle(Color.White, 5.dp.toPx(), at(state.userLatitude, state.userLongitude)) }
                    // The spinner and the error with Retry are drawn over the tiles, not in place
                    // of them.
                    if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
                    state.error?.let {
                        Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(it, color = Color.White)
                            Button(onClick = viewModel::loadRadarData) { Text("Retry") }
                        }
                    }
                }
            }
            // The panel below the map takes the remaining height and scrolls on its own, so the
            // map stays in place.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                state.selectedWebcam?.let { cam ->
                    GlassCard(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The preview URL is used when present, otherwise the thumbnail, and
                            // either one passes through StandIn.rewrite.
                            AsyncImage(StandIn.rewrite(cam.previewUrl ?: cam.thumbnailUrl), cam.title, Modifier.size(120.dp, 68.dp))
                            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                                Text(cam.title, color = Color.White, fontWeight = FontWeight.Bold)
                                Text(listOfNotNull(cam.city, cam.country).joinToString(", "), color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
                            }
                            IconButton(onClick = { viewModel.selectWebcam(null) }) { Icon(Icons.Default.Close, "Close", tint = Color.White) }
                        }
                    }
                }
                // Several report selections can be set at once, and each one shows its own card in
                // this order, after the webcam card.
                state.selectedHistoricalTornado?.let {
                    details(it.getDisplayLabel(), "${it.getFormattedDate()} ${it.time} · ${it.county} County\n${it.comments}") { viewModel.selectHistoricalTornado(null) }
                }
                state.selectedHistoricalHail?.let {
                    details(it.displayLabel, "${it.getFormattedDate()} ${it.time} · ${it.county} County\n${it.comments}") { viewModel.selectHistoricalHail(null) }
                }
                state.selectedHistoricalWind?.let {
                    details(it.getDisplayLabel(), "${it.getFormattedDate()} ${it.time} · ${it.county} County\n${it.comments}") { viewModel.selectHistoricalWind(null) }
                }
                state.selectedHistoricalSnow?.let {
                    details(it.displayLabel, "${it.beginDate} – ${it.endDate} · ${it.injuries} injuries, ${it.deaths} deaths\n${it.description}") { viewModel.selectHistoricalSnow(null) }
                }
                RadarControls(viewModel, uiState)
                FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // One chip is shown per RadarLayer entry, and the chip equal to selectedLayer
                    // shows as selected.
                    RadarLayer.entries.forEach { layer ->
                        FilterChip(selected = state.selectedLayer == layer, onClick = { viewModel.setLayer(layer) }, label = { Text(layer.label) })
                    }
                }
                FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each triple pairs a label with its current flag and its view-model toggle,
                    // and becomes one chip.
                    listOf(
                        Triple("Tornado alerts", state.showTornadoAlerts, viewModel::toggleTornadoAlerts),
                        Triple("Flood alerts", state.showFloodAlerts, viewModel::toggleFloodAlerts),
                        Triple("Storm alerts", state.showSevereStormAlerts, viewModel::toggleSevereStormAlerts),
                        Triple("Tornado outlook", state.showTornadoOutlook, viewModel::toggleTornadoOutlook),
                        Triple("Tornadoes", state.showHistoricalTornadoes, viewModel::toggleHistoricalTornadoes),
                        Triple("Hail", state.showHistoricalHail, viewModel::toggleHistoricalHail),
                        Triple("Wind", state.showHistoricalWind, viewModel::toggleHistoricalWind),
                        Triple("Snow", state.showHistoricalSnow, viewModel::toggleHistoricalSnow)
                    ).forEach { (label, on, toggle) -> FilterChip(selected = on, onClick = toggle, label = { Text(label) }) }
                    // While webcams are locked the chip is disabled, shows a lock, and never
                    // appears selected, even if showWebcams is true.
                    FilterChip(
                        selected = state.showWebcams && !state.webcamsLocked,
                        onClick = viewModel::toggleWebcams,
                        enabled = !state.webcamsLocked,
                        label = { Text("Webcams") },
                        leadingIcon = { if (state.webcamsLocked) Icon(Icons.Default.Lock, "Locked") }
                    )
                }
                // The footer shows the lock notice, or the remaining webcam views out of the daily
                // maximum.
                Text(
                    if (state.webcamsLocked) "Webcams are locked on your plan. Upgrade to see live cameras."
                    else "${state.remainingWebcamViews} of ${state.maxWebcamViews} webcam views left today",
                    color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(16.dp)
                )
            }
        }
    }
}
