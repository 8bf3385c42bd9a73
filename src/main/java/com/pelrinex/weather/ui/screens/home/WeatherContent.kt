/*
 * Lays out the loaded weather as one vertically scrolling column: the place picker, the current
 * conditions, an optional wind compass, the hourly and daily forecasts, air quality and moon
 * phase, the request quota with refresh and upgrade, and buttons to the other screens. Every value
 * arrives as a parameter and every action leaves through a callback, so the only state this
 * composable keeps is its scroll position. The flags passed in decide which parts appear:
 * iconStyle, isCompassEnabled, isGod, isLimitReached, isPremium, and whether air quality is
 * present.
 */
package com.pelrinex.weather.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrinex.weather.R
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.domain.model.Weather
import com.pelrinex.weather.ui.components.AirQualitySection
import com.pelrinex.weather.ui.components.AnimatedWeatherIcon
import com.pelrinex.weather.ui.components.LocationDropdown
import com.pelrinex.weather.ui.components.MoonPhaseSection
import com.pelrinex.weather.ui.components.WeatherIcon
import com.pelrinex.weather.ui.components.WeatherTimeline
import com.pelrinex.weather.ui.components.WindCompass
import com.pelrinex.weather.ui.theme.WeatherTheme
import java.text.DateFormat
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The loaded weather: place, current conditions, hourly and daily forecast, air quality, moon
 * phase, the day's remaining requests with refresh and upgrade, and the ways to the other screens.
 * The city wallpaper is drawn behind it by WeatherBackground.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WeatherContent(
    weather: Weather,
    remainingRequests: Int,
    maxRequests: Int,
    isPremium: Boolean,
    isNight: Boolean,
    lastUpdated: Long,
    isLimitReached: Boolean,
    isGod: Boolean,
    allLocations: List<SavedLocation>,
    isUsingGPS: Boolean,
    isWallpaperApplied: Boolean,
    isCompassEnabled: Boolean,
    iconStyle: PreferencesManager.IconStyle,
    onNavigateToRadar: () -> Unit,
    onNavigateToAlerts: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToLocationSearch: () -> Unit,
    onNavigateToPhotoUpload: () -> Unit,
    onRefresh: () -> Unit,
    onUpgradeToBasic: () -> Unit,
    onLocateMe: () -> Unit,
    onSelectLocation: (SavedLocation) -> Unit,
    onToggleFavorite: (SavedLocation) -> Unit,
    onDeleteLocation: (SavedLocation) -> Unit
) {
    // Read once per composition, so the text, secondary and error colours used by the texts below
    // all come from the same theme snapshot.
    val colors = WeatherTheme.colors
    val current = weather.current
    // A Column with verticalScroll composes every child, including every daily forecast row, even
    // when it is off screen.
    Column(
        Modifier
            .fillMaxSize()
            // A darker veil keeps the text readable over a city wallpaper.
            .background(if (isWallpaperApplied) Color.Black.copy(alpha = 0.3f) else Color.Transparent)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The dropdown only forwards its actions. Using GPS, selecting, adding (which opens
        // location search), favouriting and deleting places are all handled by the caller's
        // callbacks.
        LocationDropdown(
            currentLocationName = weather.location.name,
            isUsingGPS = isUsingGPS,
            savedLocations = allLocations,
            onUseCurrentLocation = onLocateMe,
            onSelectLocation = onSelectLocation,
            onAddLocation = onNavigateToLocationSearch,
            onToggleFavorite = onToggleFavorite,
            onDeleteLocation = onDeleteLocation,
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        Row(Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            // Any style other than ANIMATED falls back to the static WeatherIcon. Both icons get
            // the inverse of isNight as the day flag and the same 80 dp size.
            if (iconStyle == PreferencesManager.IconStyle.ANIMATED) {
                AnimatedWeatherIcon(condition = current.condition, isDay = !isNight, size = 80.dp)
            } else {
                WeatherIcon(condition = current.condition, isDay = !isNight, modifier = Modifier.size(80.dp))
            }
            Column(Modifier.padding(start = 16.dp)) {
                // Temperatures are rounded, not truncated, because roundToInt rounds halves toward
                // positive infinity: 21.5 shows as 22° and -0.5 as 0°.
                Text("${current.temperature.roundToInt()}°", color = colors.text, fontSize = 56.sp)
                Text(current.description, color = colors.textSecondary)
            }
        }

        // FlowRow wraps the six details onto further lines when they do not fit the width, keeping
        // 16 dp between items in a row.
        FlowRow(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Detail(stringResource(R.string.feels_like), "${current.feelsLike.roundToInt()}°")
            Detail(stringResource(R.string.humidity), "${current.humidity}%")
            Detail(stringResource(R.string.pressure), "${current.pressure} hPa")
            Detail(stringResource(R.string.uv_index), "${current.uvIndex.roundToInt()}")
            // Visibility is divided by 1609 and labelled in miles. Wind speed is cut with toInt
            // instead of rounded, so 12.9 shows as 12 mph, while feels-like and UV above are
            // rounded.
            Detail(stringResource(R.string.visibility), "${current.visibility / 1609} mi")
            Detail(stringResource(R.string.wind), "${current.windSpeed.toInt()} mph")
        }

        // Modifier.align here is ColumnScope's, so it centres the compass horizontally in the
        // outer column; the compass is not composed at all when the setting is off.
        if (isCompassEnabled) {
            WindCompass(
                windDirection = current.windDeg,
                windSpeed = current.windSpeed,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }

        Text(stringResource(R.string.hourly_forecast), color = colors.text, modifier = Modifier.padding(horizontal = 20.dp))
        WeatherTimeline(hourlyForecast = weather.hourlyForecast, sunrise = current.sunrise, sunset = current.sunset)

        Text(stringResource(R.string.daily_forecast), color = colors.text, modifier = Modifier.padding(horizontal = 20.dp))
        // One row is drawn per forecast day, in list order. The weekday name uses the short style
        // of the device's default locale, and weight(1f) on it pushes the icon, precipitation and
        // high/low to the right edge.
        weather.dailyForecast.forEach { day ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    day.date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    color = colors.text,
                    modifier = Modifier.weight(1f)
                )
                // Daily icons are always drawn in their day form, whatever isNight is.
                WeatherIcon(condition = day.condition, isDay = true, modifier = Modifier.size(24.dp))
                // precipitation is printed as given, followed by a percent sign, with no rounding
                // here.
                Text("${day.precipitation}%", color = colors.textSecondary, modifier = Modifier.padding(horizontal = 12.dp))
                Text("${day.tempHigh.roundToInt()}° / ${day.tempLow.roundToInt()}°", color = colors.text)
            }
        }

        // The air quality section is left out entirely when the current conditions carry no air
        // quality.
        current.airQuality?.let { AirQualitySection(airQuality = it) }
        MoonPhaseSection()

        Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // isGod hides only the remaining-requests line. The limit warning, the refresh button
            // and the upgrade button still follow their own flags.
            if (!isGod) {
                Text("$remainingRequests of $maxRequests requests left today", color = colors.textSecondary)
            }
            if (isLimitReached) {
                Text("Limit reached: upgrade for more requests", color = colors.error)
            }
            // Date reads lastUpdated as epoch milliseconds, and the value is formatted as a short
            // time in the default locale and time zone.
            Text("Updated ${DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(lastUpdated))}", color = colors.textSecondary)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Refresh is always offered, even when isLimitReached is true. Whether a refresh
                // actually happens is left to onRefresh.
                Button(onClick = onRefresh) { Text("Refresh") }
                // Every non-premium user sees the upgrade button, whatever the remaining count is.
                if (!isPremium) {
                    Button(onClick = onUpgradeToBasic) { Text("Upgrade") }
                }
            }
        }

        FlowRow(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onNavigateToRadar) { Text(stringResource(R.string.radar)) }
            OutlinedButton(onClick = onNavigateToAlerts) { Text("Alerts") }
            OutlinedButton(onClick = onNavigateToSettings) { Text(stringResource(R.string.settings)) }
            // Search places calls the same onNavigateToLocationSearch that the dropdown uses for
            // adding a place.
            OutlinedButton(onClick = onNavigateToLocationSearch) { Text("Search places") }
            OutlinedButton(onClick = onNavigateToPhotoUpload) { Text("Upload photo") }
        }
    }
}

/**
 * Shows one current-condition value under its small label in the secondary colour.
 */
@Composable
private fun Detail(label: String, value: String) {
    Column {
        Text(label, color = WeatherTheme.colors.textSecondary, fontSize = 12.sp)
        Text(value, color = WeatherTheme.colors.text)
    }
}
