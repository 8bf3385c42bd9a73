/*
 * Draws a horizontally scrolling timeline of at most 24 hourly forecasts, with a title above and a
 * colour legend below. WeatherTimeline works out one shared temperature scale from the shown hours
 * and passes it to each TimelineHourBlock, so every dot and connecting line uses the same vertical
 * mapping. Each block gets a colour from its precipitation and condition, a bottom-anchored
 * precipitation bar, a temperature dot, a line to the next hour's dot and optional sunrise or
 * sunset markers. TimelineLegendItem draws the swatches.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrinex.weather.domain.model.HourlyForecast
import com.pelrinex.weather.domain.model.WeatherCondition
import com.pelrinex.weather.ui.theme.WeatherTheme
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Horizontal activity timeline
 * Shows weather events for the next 24 hours with mini charts
 */
@Composable
fun WeatherTimeline(
    hourlyForecast: List<HourlyForecast>,
    sunrise: LocalDateTime,
    sunset: LocalDateTime,
    modifier: Modifier = Modifier
) {
    // An empty list composes nothing at all, not even the title.
    if (hourlyForecast.isEmpty()) return
    
    val scrollState = rememberScrollState()
    // Keeps at most the first 24 entries in list order; shorter lists are shown as they are.
    val hours = hourlyForecast.take(24)
    
    // Find min/max for temperature scaling
    val minTemp = hours.minOfOrNull { it.temperature }?.toFloat() ?: 0f
    // The list is non-empty at this point, so both min and max come from the data and the fallback
    // values are never used.
    val maxTemp = hours.maxOfOrNull { it.temperature }?.toFloat() ?: 100f
    // A floor of 10 degrees keeps small swings from filling the whole chart height. For example,
    // hours between 18 and 22 give a range of 4, which is raised to 10, so the warmest dot sits
    // only 40% of the way up the scale.
    val tempRange = (maxTemp - minTemp).coerceAtLeast(10f)
    
    Column(
        modifier = modifier.padding(horizontal = 20.dp)
    ) {
        Text(
            text = "24-Hour Timeline",
            color = WeatherTheme.colors.text,
            style = MaterialTheme.typography.titleMedium
        )
        
        Spacer(modifier = Modifier.height(12.dp))
        
        // Timeline scroll view
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(WeatherTheme.colors.surface)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .horizontalScroll(scrollState)
                    .padding(8.dp)
            ) {
                // Each block also gets its right-hand neighbour, so it can draw the line segment
                // to that hour's temperature.
                hours.forEachIndexed { index, hour ->
                    TimelineHourBlock(
                        hour = hour,
                        previousHour = if (index > 0) hours[index - 1] else null,
                        nextHour = if (index < hours.size - 1) hours[index + 1] else null,
                        minTemp = minTemp,
                        tempRange = tempRange,
                        sunrise = sunrise,
                        sunset = sunset,
                        isFirst = index == 0,
                        isLast = index == hours.size - 1
                    )
                }
            }
        }
        
        Spacer(modifier = Modifier.height(8.dp))
        
        // Legend
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // These four swatches match the first four branches of the block colour choice. The
            // night colour used for clear night hours has no legend entry.
            TimelineLegendItem(Color(0xFF4FC3F7), "Rain")
            TimelineLegendItem(Color(0xFFFFB74D), "Sunny")
            TimelineLegendItem(Color(0xFF90A4AE), "Cloudy")
            TimelineLegendItem(Color(0xFFCE93D8), "Storm")
        }
    }
}

/**
 * Renders one fixed-width hour column: the temperature text, then a canvas chart, then the time
 * label. The chart uses the caller's minTemp and tempRange, so dots in neighbouring blocks line up
 * on one scale.
 */
@Composable
private fun TimelineHourBlock(
    hour: HourlyForecast,
    previousHour: HourlyForecast?,
    nextHour: HourlyForecast?,
    minTemp: Float,
    tempRange: Float,
    sunrise: LocalDateTime,
    sunset: LocalDateTime,
    isFirst: Boolean,
    isLast: Boolean
) {
    val blockWidth = 50.dp
    // The pattern "ha" gives the hour on a 12-hour clock plus the AM/PM marker; for example 15:00
    // is formatted as "3PM", which is later lowercased.
    val timeFormatter = DateTimeFormatter.ofPattern("ha")
    
    // Determine block color based on condition and time
    val blockColor = when {
        // Branch order sets priority. A precipitation chance above 60 wins even for a stormy hour,
        // so a thunderstorm at 70% is drawn in the rain colour. Exactly 60 falls through to the
        // condition checks.
        hour.precipitationProbability > 60 -> Color(0xFF4FC3F7) // Rain
        hour.condition == WeatherCondition.STORMY || hour.condition == WeatherCondition.THUNDERSTORM -> Color(0xFFCE93D8)
        hour.condition == WeatherCondition.CLOUDY || hour.condition == WeatherCondition.OVERCAST -> Color(0xFF90A4AE)
        // Reached only for hours whose condition is not one of the four named ones; isDay then
        // chooses between the sunny and night colours.
        hour.isDay -> Color(0xFFFFB74D) // Sunny/day
        else -> Color(0xFF5C6BC0) // Night
    }
    
    // Height based on precipitation probability, at most half the bar
    val precipHeight = hour.precipitationProbability / 100f * 0.5f
    
    // Temperature position on scale
    val tempNormalized = ((hour.temperature.toFloat() - minTemp) / tempRange).coerceIn(0f, 1f)
    
    // Check for sunrise/sunset
    val isSunriseHour = hour.time.hour == sunrise.hour
    // Only the hour-of-day is compared; the date and minutes are ignored. For example, a sunset at
    // 19:42 marks the block whose time is 7pm.
    val isSunsetHour = hour.time.hour == sunset.hour
    
    // The column has no fixed height; the weighted chart box takes whatever height is left after
    // the labels.
    Column(
        modifier = Modifier.width(blockWidth),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Temperature label
        Text(
            text = "${hour.temperature.toInt()}°",
            color = WeatherTheme.colors.text,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
        )
        
        Spacer(modifier = Modifier.height(2.dp))
        
        // Mini chart area
        Box(
            modifier = Modifier
                .width(blockWidth)
                .weight(1f)
        ) {
            Canvas(
                modifier = Modifier.fillMaxSize()
            ) {
                // This is also where the temperature dot and any marker are centred horizontally.
                val centerX = size.width / 2
                
                // Draw background bar
                val barWidth = size.width * 0.6f
                // The bar is 60% of the block width and is centred, leaving 20% of the width on
                // each side.
                val barX = (size.width - barWidth) / 2
                
                // Background track
                drawRoundRect(
                    color = blockColor.copy(alpha = 0.3f),
                    topLeft = Offset(barX, 0f),
                    size = Size(barWidth, size.height),
                    cornerRadius = CornerRadius(4.dp.toPx())
                )
                
                // Precipitation indicator
                if (precipHeight > 0) {
                    // The bar is anchored at the bottom and grows upward. At 80% precipitation,
                    // precipHeight is 0.4, so the bar covers the lower 40% of the track.
                    val precipHeightPx = size.height * precipHeight
                    drawRoundRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF4FC3F7).copy(alpha = 0.8f),
                                Color(0xFF0288D1)
                            ),
                            startY = size.height - precipHeightPx,
                            endY = size.height
                        ),
                        topLeft = Offset(barX, size.height - precipHeightPx),
                        size = Size(barWidth, precipHeightPx),
                        cornerRadius = CornerRadius(4.dp.toPx())
                    )
                }
                
                // Temperature dot
                val tempY = size.height * (1f - (tempNormalized * 0.7f) - 0.15f)
                // tempY maps a normalized value of 0..1 to 85%..15% of the height from the top,
                // keeping a margin at both ends. A value of 0.5 gives 1 − 0.35 − 0.15 = 0.5, which
                // is the vertical middle.
                drawCircle(
                    color = Color(0xFFFF5722),
                    radius = 4.dp.toPx(),
                    center = Offset(centerX, tempY)
                )
                
                // Connection line to next hour's temperature
                if (nextHour != null) {
                    // The next hour is normalized with the same min and range, so the line ends at
                    // the height where the next block draws its dot.
                    val nextTempNormalized = ((nextHour.temperature.toFloat() - minTemp) / tempRange).coerceIn(0f, 1f)
                    val nextTempY = size.height * (1f - (nextTempNormalized * 0.7f) - 0.15f)
                    // The end x is one full block width to the right of this centre, which is the
                    // next block's centre, because the Row places equal-width blocks with no gap
                    // between them.
                    drawLine(
                        color = Color(0xFFFF5722).copy(alpha = 0.6f),
                        start = Offset(centerX, tempY),
                        end = Offset(size.width + centerX, nextTempY),
                        strokeWidth = 2.dp.toPx()
                    )
                }
                
                // Sunrise/Sunset markers
                if (isSunriseHour || isSunsetHour) {
                    // If sunrise and sunset fall in the same hour, the sunrise colour is used.
                    val markerColor = if (isSunriseHour) Color(0xFFFFD54F) else Color(0xFFFF8A65)
                    drawCircle(
                        color = markerColor,
                        radius = 6.dp.toPx(),
                        center = Offset(centerX, size.height * 0.1f)
                    )
                }
            }
            
            // Precipitation percentage label
            if (hour.precipitationProbability > 20) {
                // The percentage label appears only above 20% and overlays the bottom of the bar.
                Text(
                    text = "${hour.precipitationProbability}%",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 2.dp),
                    color = Color(0xFF4FC3F7),
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 8.sp)
                )
            }
        }
        
        Spacer(modifier = Modifier.height(2.dp))
        
        // Time label
        Text(
            text = hour.time.format(timeFormatter).lowercase(),
            color = WeatherTheme.colors.textSecondary,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 9.sp),
            textAlign = TextAlign.Center
        )
        
        // Sunrise/Sunset label
        if (isSunriseHour) {
            // The sunrise symbol takes precedence in this branch, so no block shows both symbols.
            Text(
                text = "☀",
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
            )
        } else if (isSunsetHour) {
            // Reached only when the hour matches sunset and does not match sunrise.
            Text(
                text = "🌅",
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
            )
        }
    }
}

@Composable
private fun TimelineLegendItem(color: Color, label: String) {
    // Draws a 10dp rounded swatch beside its label, separated by 4dp and centred vertically.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(10.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(color)
        )
        Text(
            text = label,
            color = WeatherTheme.colors.textSecondary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
