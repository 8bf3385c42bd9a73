/*
 * Estimates the moon phase for a date and shows it as a card. calculateMoonPhase counts whole days
 * from a fixed reference new moon and folds them into an average 29.53-day cycle. From that
 * position it derives the phase bucket, a linear illumination fraction, day counts to the next
 * full and new moon, and a waxing flag. MoonPhaseSection runs it for today and passes illumination
 * and waxing to MoonVisualization, which draws a lit disc with an oval shadow clipped to it.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrinex.weather.ui.theme.WeatherTheme
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Represents the phase of the moon
 */
enum class MoonPhase(val displayName: String, val emoji: String) {
    NEW_MOON("New Moon", "\uD83C\uDF11"),
    WAXING_CRESCENT("Waxing Crescent", "\uD83C\uDF12"),
    FIRST_QUARTER("First Quarter", "\uD83C\uDF13"),
    WAXING_GIBBOUS("Waxing Gibbous", "\uD83C\uDF14"),
    FULL_MOON("Full Moon", "\uD83C\uDF15"),
    WANING_GIBBOUS("Waning Gibbous", "\uD83C\uDF16"),
    LAST_QUARTER("Last Quarter", "\uD83C\uDF17"),
    WANING_CRESCENT("Waning Crescent", "\uD83C\uDF18");
}

fun calculateMoonPhase(date: LocalDate = LocalDate.now()): MoonPhaseInfo {
    // Known new moon date for reference (January 11, 2024)
    val knownNewMoon = LocalDate.of(2024, 1, 11)
    val lunarCycle = 29.53 // Average lunar cycle in days

    // Only whole days count, so the time of day is ignored, and dates before the reference give a
    // negative count.
    val daysSinceKnownNewMoon = ChronoUnit.DAYS.between(knownNewMoon, date).toDouble()
    // Kotlin's % keeps the dividend's sign, so adding the cycle and taking % again maps negatives
    // into [0, 29.53). For example, -10 stays -10, becomes 19.53, and then stays 19.53.
    val cyclePosition = ((daysSinceKnownNewMoon % lunarCycle) + lunarCycle) % lunarCycle
    // This is the fraction of the cycle in [0, 1), where 0 is new and 0.5 is full. For 15 days
    // after the reference, 15 / 29.53 ≈ 0.508.
    val normalizedPosition = cyclePosition / lunarCycle

    // Eight buckets, each 0.125 wide and centred on multiples of 0.125, so New Moon wraps around
    // both ends. The value 0.508 falls below 0.5625 and gives FULL_MOON.
    val phase = when {
        normalizedPosition < 0.0625 -> MoonPhase.NEW_MOON
        normalizedPosition < 0.1875 -> MoonPhase.WAXING_CRESCENT
        normalizedPosition < 0.3125 -> MoonPhase.FIRST_QUARTER
        normalizedPosition < 0.4375 -> MoonPhase.WAXING_GIBBOUS
        normalizedPosition < 0.5625 -> MoonPhase.FULL_MOON
        normalizedPosition < 0.6875 -> MoonPhase.WANING_GIBBOUS
        normalizedPosition < 0.8125 -> MoonPhase.LAST_QUARTER
        normalizedPosition < 0.9375 -> MoonPhase.WANING_CRESCENT
        else -> MoonPhase.NEW_MOON
    }

    // Calculate illumination percentage (0 = new, 1 = full)
    val illumination = if (normalizedPosition <= 0.5) {
        // A linear ramp from 0 at new moon up to 1 at 0.5 and back down. At 0.508 it gives (1 -
        // 0.508) * 2 ≈ 0.984.
        normalizedPosition * 2
    } else {
        (1 - normalizedPosition) * 2
    }.toFloat()

    // Calculate days until full/new moon
    val daysUntilFull = if (normalizedPosition <= 0.5) {
        ((0.5 - normalizedPosition) * lunarCycle).toInt()
    } else {
        ((1.5 - normalizedPosition) * lunarCycle).toInt()
    }

    // Past the midpoint the next full moon is in the following cycle, hence the 1.5 above. Both
    // counts truncate toward zero, so at 0.508 full is (1.5 - 0.508) * 29.53 ≈ 29.3, giving 29,
    // and new is 0.492 * 29.53 ≈ 14.5, giving 14.
    val daysUntilNew = ((1 - normalizedPosition) * lunarCycle).toInt()

    // isWaxing shares the <= 0.5 cut used above, so the exact midpoint counts as waxing; at 0.508
    // it is false.
    return MoonPhaseInfo(
        phase = phase,
        illumination = illumination,
        daysUntilFullMoon = daysUntilFull,
        daysUntilNewMoon = daysUntilNew,
        isWaxing = normalizedPosition <= 0.5
    )
}

@Composable
fun MoonPhaseSection(modifier: Modifier = Modifier) {
    // Nothing is remembered here, so the phase is recomputed from today's date every time this
    // composes.
    val moonInfo = calculateMoonPhase()

    Column(
        modifier = modifier.padding(horizontal = 20.dp)
    ) {
        Text(
            text = "Moon Phase",
            color = WeatherTheme.colors.text,
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.height(12.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(WeatherTheme.colors.surface)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Moon visualization
            MoonVisualization(
                illumination = moonInfo.illumination,
                isWaxing = moonInfo.isWaxing,
                modifier = Modifier.size(70.dp)
            )

            Spacer(modifier = Modifier.width(16.dp))

            // Moon phase info
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = moonInfo.phase.displayName,
                    color = WeatherTheme.colors.text,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(4.dp))

                // Truncation means 0.984 shows as 98%, and anything under 0.01 shows as 0%.
                Text(
                    text = "${(moonInfo.illumination * 100).toInt()}% illuminated",
                    color = WeatherTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Next moon events
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Column {
                        Text(
                            text = "Full Moon",
                            color = WeatherTheme.colors.textSecondary,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // A count of 0 means less than one day remains after truncation.
                        Text(
                            text = if (moonInfo.daysUntilFullMoon == 0) "Tonight"
                            else "in ${moonInfo.daysUntilFullMoon}d",
                            color = Color(0xFFFFD54F),
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Column {
                        Text(
                            text = "New Moon",
                            color = WeatherTheme.colors.textSecondary,
                            style = MaterialTheme.typography.labelSmall
                        )
                        Text(
                            text = if (moonInfo.daysUntilNewMoon == 0) "Tonight"
                            else "in ${moonInfo.daysUntilNewMoon}d",
                            color = Color(0xFF90A4AE),
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws into whatever size the modifier gives; the section passes 70.dp.
 */
@Composable
private fun MoonVisualization(
    illumination: Float,
    isWaxing: Boolean,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier) {
        // The smaller side is used so the disc fits a non-square canvas, centred in it.
        val radius = size.minDimension / 2
        val center = Offset(size.width / 2, size.height / 2)

        // Draw the full moon (background)
        drawCircle(
            color = Color(0xFFFFFDE7),
            radius = radius,
            center = center
        )

        // Draw shadow based on illumination
        if (illumination < 0.99f) {
            // The shadow oval spans the disc's full height, and its width is (1 - illumination) *
            // 2 * radius. Illumination 0 covers the whole disc, and 0.5 gives a width of one
            // radius.
            val shadowPath = Path()
            val moonPath = Path()

            // Create the moon circle
            moonPath.addOval(
                androidx.compose.ui.geometry.Rect(
                    center = center,
                    radius = radius
                )
            )

            // Calculate shadow offset
            val offset = (1 - illumination) * radius * 2

            // Waxing anchors the shadow at the disc's left edge and waning at its right, so while
            // waxing the lit side is on the right.
            if (isWaxing) {
                // Shadow on left side
                shadowPath.addOval(
                    androidx.compose.ui.geometry.Rect(
                        left = center.x - radius,
                        top = center.y - radius,
                        right = center.x - radius + offset,
                        bottom = center.y + radius
                    )
                )
            } else {
                // Shadow on right side
                shadowPath.addOval(
                    androidx.compose.ui.geometry.Rect(
                        left = center.x + radius - offset,
                        top = center.y - radius,
                        right = center.x + radius,
                        bottom = center.y + radius
                    )
                )
            }

            // Clipping to the disc path keeps the shadow within the moon's outline.
            clipPath(moonPath) {
                drawPath(shadowPath, Color(0xFF1A1A2E))
            }
        }

        // Draw some craters
        val craterColor = Color(0x22000000)
        // Craters are drawn after the shadow, so they also show over the dark part. Their sizes
        // and offsets are fractions of the radius, so they scale with the canvas.
        drawCircle(craterColor, radius * 0.15f, Offset(center.x - radius * 0.3f, center.y - radius * 0.2f))
        drawCircle(craterColor, radius * 0.1f, Offset(center.x + radius * 0.4f, center.y + radius * 0.3f))
        drawCircle(craterColor, radius * 0.08f, Offset(center.x + radius * 0.1f, center.y - radius * 0.4f))
    }
}
