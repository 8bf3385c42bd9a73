/*
 * Renders the weather home-screen widget in several Glance layouts, each a rounded dark box whose
 * whole surface opens MainActivity when tapped. WeatherWidgetContent reads the widget's
 * Preferences state, turns it into WidgetWeatherData and always passes it to the forecast layout.
 * The small, medium and large layouts receive their data from callers and hand their inner content
 * to row and body builders. DailyForecastRow and DetailItem draw single entries, and
 * getWeatherEmoji picks each row's glyph.
 */
package com.pelrinex.weather.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.pelrinex.weather.MainActivity
import com.pelrinex.weather.domain.model.WeatherCondition

/**
 * Forecast widget content from the data stored in this widget's state
 */
@Composable
fun WeatherWidgetContent() {
    // Whatever the widget's size, only the forecast layout is chosen here, and it is fed from the
    // current stored state.
    ForecastWeatherWidgetContent(currentState<Preferences>().extractWeatherData())
}

/**
 * Small widget content - compact centered row, opens the app on click
 */
@Composable
fun SmallWeatherWidgetContent(data: WidgetWeatherData) {
    // Padding is the last modifier, so it insets only the children while the rounded background
    // and the click target fill the whole widget; small uses 6 dp against 12 dp for medium and
    // forecast and 16 dp for large.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(16.dp)
            .background(WidgetColors.darkBackground)
            .clickable(actionStartActivity<MainActivity>())
            .padding(6.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = GlanceModifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SmallRowContent(data) returns something invoked with this Row's scope, so its
            // children are placed directly in this Row.
            SmallRowContent(data)(this)
        }
    }
}

/**
 * Medium widget content - centered row, opens the app on click
 */
@Composable
fun MediumWeatherWidgetContent(data: WidgetWeatherData) {
    // Unlike the small box, this one sets no contentAlignment, so centering comes only from the
    // full-size Row's own alignments.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(16.dp)
            .background(WidgetColors.darkBackground)
            .clickable(actionStartActivity<MainActivity>())
            .padding(12.dp)
    ) {
        Row(
            modifier = GlanceModifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MediumRowContent(data)(this)
        }
    }
}

/**
 * Large widget content - full-size column, opens the app on click
 */
@Composable
fun LargeWeatherWidgetContent(data: WidgetWeatherData) {
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(20.dp)
            .background(WidgetColors.darkBackground)
            .clickable(actionStartActivity<MainActivity>())
            .padding(16.dp)
    ) {
        Column(
            modifier = GlanceModifier.fillMaxSize()
        ) {
            // Column children stack in call order, so the temperature block sits above the body.
            LargeTemperatureContent(data)
            // with makes the LargeWeatherWidgetBody object the receiver, so the Content defined on
            // it runs inside this Column.
            with(LargeWeatherWidgetBody(data)) { Content() }
        }
    }
}

/**
 * Detail item showing a label above its value
 */
@Composable
internal fun DetailItem(label: String, value: String) {
    // The label, in 10 sp secondary color, sits above the value, in 14 sp medium-weight primary
    // color, both centered.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            style = TextStyle(
                color = WidgetColors.textSecondary,
                fontSize = 10.sp
            )
        )
        Text(
            text = value,
            style = TextStyle(
                color = WidgetColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}

/**
 * Forecast widget content - full-size column, opens the app on click
 */
@Composable
fun ForecastWeatherWidgetContent(data: WidgetWeatherData) {
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .cornerRadius(20.dp)
            .background(WidgetColors.darkBackground)
            .clickable(actionStartActivity<MainActivity>())
            .padding(12.dp)
    ) {
        Column(
            modifier = GlanceModifier.fillMaxSize()
        ) {
            ForecastWidgetBody(data)
        }
    }
}

/**
 * Daily forecast row: day name, condition emoji, high and low temperature
 */
@Composable
internal fun DailyForecastRow(daily: DailyWidgetData) {
    // Fixed widths keep stacked rows aligned: 48 dp for the day name and 32 dp each for high and
    // low, so 24° and 15° line up under the row above.
    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Day name
        Text(
            text = daily.dayName,
            modifier = GlanceModifier.width(48.dp),
            style = TextStyle(
                color = WidgetColors.textPrimary,
                fontSize = 12.sp
            )
        )

        // The two weighted spacers share the leftover width equally, so the emoji sits midway
        // between day name and temperatures; isDay is always true here, so a CLEAR day shows the
        // sun, never the moon.
        Spacer(modifier = GlanceModifier.defaultWeight())

        // Condition emoji
        Text(
            text = getWeatherEmoji(daily.condition, true),
            style = TextStyle(fontSize = 16.sp)
        )

        Spacer(modifier = GlanceModifier.defaultWeight())

        // High temp
        Text(
            text = "${daily.highTemp}°",
            modifier = GlanceModifier.width(32.dp),
            style = TextStyle(
                color = WidgetColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        )

        // Low temp
        Text(
            text = "${daily.lowTemp}°",
            modifier = GlanceModifier.width(32.dp),
            style = TextStyle(
                color = WidgetColors.textSecondary,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Helper to get weather emoji from condition
 */
fun getWeatherEmoji(condition: WeatherCondition, isDay: Boolean): String {
    // The when has no else branch, so adding a WeatherCondition value stops compilation until it
    // gets an emoji here. Only SUNNY, CLEAR and PARTLY_CLOUDY change with isDay; every other
    // condition returns the same glyph day or night.
    return when (condition) {
        WeatherCondition.SUNNY -> if (isDay) "☀️" else "🌙"
        WeatherCondition.CLEAR -> if (isDay) "☀️" else "🌙"
        WeatherCondition.PARTLY_CLOUDY -> if (isDay) "⛅" else "☁️"
        WeatherCondition.CLOUDY -> "☁️"
        WeatherCondition.OVERCAST -> "☁️"
        // Some conditions share a glyph, e.g. DRIZZLE and RAINY both give 🌧️ and SLEET and HAIL
        // both give 🌨️, so the emoji alone cannot tell them apart.
        WeatherCondition.DRIZZLE -> "🌧️"
        WeatherCondition.RAINY -> "🌧️"
        WeatherCondition.SHOWERS -> "🌦️"
        WeatherCondition.THUNDERSTORM -> "⛈️"
        WeatherCondition.STORMY -> "🌩️"
        WeatherCondition.SNOWY -> "❄️"
        WeatherCondition.SLEET -> "🌨️"
        WeatherCondition.HAIL -> "🌨️"
        WeatherCondition.FOGGY -> "🌫️"
        WeatherCondition.MISTY -> "🌫️"
        WeatherCondition.WINDY -> "💨"
        // UNKNOWN still maps to a thermometer, so a row shows a glyph even for an unrecognized
        // condition.
        WeatherCondition.UNKNOWN -> "🌡️"
    }
}
