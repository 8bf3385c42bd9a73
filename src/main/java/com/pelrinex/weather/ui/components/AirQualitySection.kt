/*
 * Renders an air-quality card from one AirQuality value. The card holds a ring gauge for the AQI
 * index, a label and description, an estimated allergy risk, six pollutant readings with colored
 * level bars, and a short list of health tips. AirQualitySection computes the allergy risk once
 * and hands that same object to the risk row and to HealthRecommendation, so the risk text and the
 * tips agree. Each pollutant has its own get*Level function, which turns the raw concentration
 * into a bar fill fraction and one of five band colors. The gauge, the description and the tips
 * all treat the AQI index as a 1–5 scale.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Grass
import androidx.compose.material.icons.filled.HealthAndSafety
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrinex.weather.domain.model.AirQuality
import com.pelrinex.weather.ui.theme.WeatherTheme
import java.time.LocalDate

/**
 * Entry composable for the card. It lays out a titled Column holding a surface-colored panel with
 * the gauge row, two rows of three pollutants and the tips block.
 */
@Composable
fun AirQualitySection(
    airQuality: AirQuality,
    modifier: Modifier = Modifier
) {
    // The AQI accent color comes from the model rather than from the index, so the gauge, number
    // and label show whatever color the data carries.
    val aqiColor = Color(airQuality.color)
    // This is computed on every recomposition and reads the current date, so the seasonal part of
    // the risk follows the device clock.
    val allergyRisk = estimateAllergyRisk(airQuality)
    
    Column(
        modifier = modifier.padding(horizontal = 20.dp)
    ) {
        Text(
            text = "Air Quality & Allergens",
            color = WeatherTheme.colors.text,
            style = MaterialTheme.typography.titleMedium
        )
        
        Spacer(modifier = Modifier.height(12.dp))
        
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(WeatherTheme.colors.surface)
                .padding(16.dp)
        ) {
            // Main AQI Display
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // AQI Gauge
                AQIGauge(
                    aqi = airQuality.aqi,
                    color = aqiColor,
                    modifier = Modifier.size(80.dp)
                )
                
                Spacer(modifier = Modifier.width(16.dp))
                
                // Weight 1f lets the text column take all width left after the 80dp gauge and 16dp
                // spacer, so long labels wrap instead of pushing the gauge.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = airQuality.label,
                        color = aqiColor,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = getAQIDescription(airQuality.aqi),
                        color = WeatherTheme.colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    
                    Spacer(modifier = Modifier.height(4.dp))
                    
                    // Allergen Risk Indicator
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Grass,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = allergyRisk.color
                        )
                        Text(
                            text = "Allergy Risk: ${allergyRisk.label}",
                            color = allergyRisk.color,
                            style = MaterialTheme.typography.labelMedium,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // Pollutants Grid
            Text(
                text = "Pollutant Levels",
                color = WeatherTheme.colors.textSecondary,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold
            )
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // Row 1: PM2.5, PM10, O3
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Each item gets weight 1f, so the three cells split the row evenly whatever their
                // text length.
                PollutantItem(
                    name = "PM2.5",
                    value = airQuality.pm25,
                    unit = "μg/m³",
                    level = getPM25Level(airQuality.pm25),
                    modifier = Modifier.weight(1f)
                )
                PollutantItem(
                    name = "PM10",
                    value = airQuality.pm10,
                    unit = "μg/m³",
                    level = getPM10Level(airQuality.pm10),
                    modifier = Modifier.weight(1f)
                )
                PollutantItem(
                    name = "O₃",
                    value = airQuality.o3,
                    unit = "μg/m³",
                    level = getOzoneLevel(airQuality.o3),
                    modifier = Modifier.weight(1f)
                )
            }
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // Row 2: NO2, CO, SO2
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                PollutantItem(
                    name = "NO₂",
                    value = airQuality.no2,
                    unit = "μg/m³",
                    level = getNO2Level(airQuality.no2),
                    modifier = Modifier.weight(1f)
                )
                // The displayed CO value is divided by 1000 to match the mg/m³ unit. The level is
                // still computed from the raw value, so getCOLevel's thresholds are in the model's
                // original unit. For example, a raw 5000 shows as 5.0 but is banded against 4400
                // and 9400.
                PollutantItem(
                    name = "CO",
                    value = airQuality.co / 1000, // Convert to mg
                    unit = "mg/m³",
                    level = getCOLevel(airQuality.co),
                    modifier = Modifier.weight(1f)
                )
                PollutantItem(
                    name = "SO₂",
                    value = airQuality.so2,
                    unit = "μg/m³",
                    level = getSO2Level(airQuality.so2),
                    modifier = Modifier.weight(1f)
                )
            }
            
            // HealthRecommendation renders nothing when it has no tips, so this 16dp spacer can
            // end up trailing at the bottom of the panel.
            Spacer(modifier = Modifier.height(16.dp))
            
            // Health Recommendations
            HealthRecommendation(airQuality.aqi, allergyRisk)
        }
    }
}

@Composable
private fun AQIGauge(
    aqi: Int,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The index is mapped to a 0..1 fraction of the 270° track, so aqi 3 gives 0.6 and a 162°
    // sweep. Aqi 5 fills the whole track.
    val progress = (aqi / 5f)
    // The arc animates from its previous fraction to the new one over 1000ms. On first composition
    // it appears at the target without sweeping up from zero.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
        label = "aqiProgress"
    )
    
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The stroke is centered on the arc path. Subtracting its width before halving keeps
            // the stroke inside the canvas. On an 80dp box with a 10dp stroke, the radius is 35dp.
            val strokeWidth = 10.dp.toPx()
            // Both arcs start at 135° (lower left, since Compose angles run clockwise from 3
            // o'clock) and sweep up to 270°, leaving a 90° gap at the bottom.
            val radius = (size.minDimension - strokeWidth) / 2
            val center = Offset(size.width / 2, size.height / 2)
            
            // Background arc
            drawArc(
                color = color.copy(alpha = 0.2f),
                startAngle = 135f,
                sweepAngle = 270f,
                useCenter = false,
                topLeft = Offset(center.x - radius, center.y - radius),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )
            
            // Progress arc
            drawArc(
                color = color,
                startAngle = 135f,
                sweepAngle = 270f * animatedProgress,
                useCenter = false,
                topLeft = Offset(center.x - radius, center.y - radius),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )
        }
        
        // The number is drawn over the canvas, centered by the Box's contentAlignment.
        Text(
            text = aqi.toString(),
            color = color,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * One pollutant cell: the name, the value to one decimal in the level color, and a 40dp track
 * filled to level.percentage.
 */
@Composable
private fun PollutantItem(
    name: String,
    value: Double,
    unit: String,
    level: PollutantLevel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            color = WeatherTheme.colors.textSecondary,
            style = MaterialTheme.typography.labelSmall
        )
        
        Spacer(modifier = Modifier.height(2.dp))
        
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        Text(
            text = String.format("%.1f", value),
            color = level.color,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
        
        // Level indicator
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(level.color.copy(alpha = 0.3f)),
            contentAlignment = Alignment.TopStart
        ) {
            // The inner bar fills the given fraction of the 40dp track. A fraction of 0 draws
            // nothing, and 1 covers the faded background completely.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(level.percentage)
                    .background(level.color)
            )
        }
    }
}

/**
 * Shows a "Health Tips" box with one bulleted row per tip from getHealthRecommendations.
 */
@Composable
private fun HealthRecommendation(aqi: Int, allergyRisk: AllergyRisk) {
    val recommendations = getHealthRecommendations(aqi, allergyRisk)
    
    // An empty list happens when the aqi is outside 1..5 and the allergy level is below 3. In that
    // case the whole box, including its heading, is omitted.
    if (recommendations.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(WeatherTheme.colors.surface.copy(alpha = 0.7f))
                .padding(12.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.HealthAndSafety,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = WeatherTheme.colors.primary
                )
                Text(
                    text = "Health Tips",
                    color = WeatherTheme.colors.text,
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // Tips are shown in list order, which puts AQI tips ahead of allergy tips.
            recommendations.forEach { rec ->
                Row(
                    modifier = Modifier.padding(vertical = 2.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "• ",
                        color = WeatherTheme.colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = rec,
                        color = WeatherTheme.colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

// Helper Functions
private fun getAQIDescription(aqi: Int): String = when(aqi) {
    // Any value outside 1..5 falls through to the generic unknown text below.
    1 -> "Air quality is excellent. Perfect for outdoor activities."
    2 -> "Air quality is acceptable for most people."
    3 -> "Sensitive groups may experience minor effects."
    4 -> "Health effects possible for everyone."
    5 -> "Serious health effects for all. Avoid outdoor activity."
    else -> "Unknown air quality level"
}

/**
 * The risk level is a seasonal baseline plus an air-pollution bump, clamped to 1..5. The result is
 * mapped to a label, a color and a numeric level used later by getHealthRecommendations.
 */
private fun estimateAllergyRisk(airQuality: AirQuality): AllergyRisk {
    // Seasonal baseline, raised by PM2.5 and ozone levels
    val month = LocalDate.now().monthValue
    // March–May scores 4, June–October scores 3, and November–February scores 1. No month yields a
    // baseline of 2.
    val seasonalRisk = when (month) {
        in 3..5 -> 4
        in 6..8, in 9..10 -> 3
        else -> 1
    }
    
    // PM2.5 and ozone are checked together, and the higher tier wins through the order of the
    // branches. For example, pm25 20 with o3 130 matches the first branch (o3 > 120) and adds 2.
    val aqiImpact = when {
        airQuality.pm25 > 35 || airQuality.o3 > 120 -> 2
        airQuality.pm25 > 15 || airQuality.o3 > 80 -> 1
        else -> 0
    }
    
    // The sum ranges from 1 to 6, so the clamp only trims the top. In April with pm25 40, 4 + 2 =
    // 6 becomes 5. In January with clean air, 1 + 0 stays at 1.
    val totalRisk = (seasonalRisk + aqiImpact).coerceIn(1, 5)
    
    // Since totalRisk is already clamped, the else branch covers exactly level 5.
    return when (totalRisk) {
        1 -> AllergyRisk("Low", Color(0xFF4CAF50), 1)
        2 -> AllergyRisk("Low-Moderate", Color(0xFF8BC34A), 2)
        3 -> AllergyRisk("Moderate", Color(0xFFFFEB3B), 3)
        4 -> AllergyRisk("High", Color(0xFFFF9800), 4)
        else -> AllergyRisk("Very High", Color(0xFFF44336), 5)
    }
}

/**
 * PM2.5 bar: the fill is value/75, capped at 1. The color band is chosen by the first threshold
 * that value does not exceed. For example, 30 gives a 0.4 fill and the third band. Anything above
 * 75 is in the fifth band with a full bar.
 */
private fun getPM25Level(value: Double): PollutantLevel {
    val percentage = (value / 75.0).toFloat().coerceIn(0f, 1f)
    val color = when {
        value <= 10 -> Color(0xFF4CAF50)
        value <= 25 -> Color(0xFF8BC34A)
        value <= 50 -> Color(0xFFFFEB3B)
        value <= 75 -> Color(0xFFFF9800)
        else -> Color(0xFFF44336)
    }
    return PollutantLevel(percentage, color)
}

/**
 * PM10 follows the same scheme as PM2.5, with a 150 scale and thresholds at 20/50/100/150. For
 * example, 60 gives a 0.4 fill and the third band.
 */
private fun getPM10Level(value: Double): PollutantLevel {
    val percentage = (value / 150.0).toFloat().coerceIn(0f, 1f)
    val color = when {
        value <= 20 -> Color(0xFF4CAF50)
        value <= 50 -> Color(0xFF8BC34A)
        value <= 100 -> Color(0xFFFFEB3B)
        value <= 150 -> Color(0xFFFF9800)
        else -> Color(0xFFF44336)
    }
    return PollutantLevel(percentage, color)
}

/**
 * Ozone uses a 240 scale with 60-unit steps between bands. For example, 130 gives a fill of about
 * 0.54 and the third band.
 */
private fun getOzoneLevel(value: Double): PollutantLevel {
    val percentage = (value / 240.0).toFloat().coerceIn(0f, 1f)
    val color = when {
        value <= 60 -> Color(0xFF4CAF50)
        value <= 120 -> Color(0xFF8BC34A)
        value <= 180 -> Color(0xFFFFEB3B)
        value <= 240 -> Color(0xFFFF9800)
        else -> Color(0xFFF44336)
    }
    return PollutantLevel(percentage, color)
}

/**
 * NO₂ uses a 200 scale with thresholds at 40/100/150/200. The first two bands are unequal in
 * width.
 */
private fun getNO2Level(value: Double): PollutantLevel {
    val percentage = (value / 200.0).toFloat().coerceIn(0f, 1f)
    val color = when {
        value <= 40 -> Color(0xFF4CAF50)
        value <= 100 -> Color(0xFF8BC34A)
        value <= 150 -> Color(0xFFFFEB3B)
        value <= 200 -> Color(0xFFFF9800)
        else -> Color(0xFFF44336)
    }
    return PollutantLevel(percentage, color)
}

private fun getCOLevel(value: Double): PollutantLevel {
    // CO's fill scale (15000) is lower than its last threshold (15400). Any value between them
    // shows a full bar while still in the fourth band.
    val percentage = (value / 15000.0).toFloat().coerceIn(0f, 1f)
    val color = when {
        value <= 4400 -> Color(0xFF4CAF50)
        value <= 9400 -> Color(0xFF8BC34A)
        value <= 12400 -> Color(0xFFFFEB3B)
        value <= 15400 -> Color(0xFFFF9800)
        else -> Color(0xFFF44336)
    }
    return PollutantLevel(percentage, color)
}

private fun getSO2Level(value: Double): PollutantLevel {
    // SO₂ uses a 350 scale. Its third band is wide (80–250), so the color changes little across a
    // large part of the bar. For example, 200 gives a fill of about 0.57 and the third band.
    val percentage = (value / 350.0).toFloat().coerceIn(0f, 1f)
    val color = when {
        value <= 40 -> Color(0xFF4CAF50)
        value <= 80 -> Color(0xFF8BC34A)
        value <= 250 -> Color(0xFFFFEB3B)
        value <= 350 -> Color(0xFFFF9800)
        else -> Color(0xFFF44336)
    }
    return PollutantLevel(percentage, color)
}

/**
 * Builds the tips list, AQI tips first and then allergy tips, and returns at most the first four.
 */
private fun getHealthRecommendations(aqi: Int, allergyRisk: AllergyRisk): List<String> {
    // The list is mutable so that both sections can append to it in order. Its order decides which
    // tips survive the final cut.
    val recommendations = mutableListOf<String>()
    
    // AQI-based recommendations
    when (aqi) {
        // Aqi values outside 1..5 match no branch and add no AQI tips.
        1 -> recommendations.add("Great day for outdoor exercise and activities")
        2 -> recommendations.add("Suitable for most outdoor activities")
        3 -> {
            recommendations.add("Sensitive individuals should reduce prolonged outdoor exertion")
            recommendations.add("Consider indoor exercise if you have respiratory conditions")
        }
        4 -> {
            recommendations.add("Everyone should reduce prolonged outdoor exertion")
            recommendations.add("Keep windows closed and use air purifiers if available")
        }
        5 -> {
            recommendations.add("Avoid all outdoor physical activities")
            recommendations.add("Keep windows and doors closed")
            recommendations.add("Use air purifiers and N95 masks if going outside")
        }
    }
    
    // Allergy-specific recommendations
    if (allergyRisk.level >= 3) {
        // Allergy level 3 adds one tip, and levels 4–5 add two more, for three in total.
        recommendations.add("Take allergy medication before going outside")
        if (allergyRisk.level >= 4) {
            recommendations.add("Shower and change clothes after being outdoors")
            recommendations.add("Keep windows closed during peak pollen hours (5-10 AM)")
        }
    }
    
    // Only the first four are kept. At aqi 5 with allergy level 4, that keeps the three AQI tips
    // and the medication tip, and drops the last two allergy tips.
    return recommendations.take(4) // Limit to 4 recommendations
}
