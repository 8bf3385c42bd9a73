/*
 * Draws an animated weather icon on a Compose Canvas, picking one of several private composables
 * from a condition and a day or night flag. Each composable owns its own infinite transition, and
 * the animated floats it yields are read inside the Canvas draw lambda, so every frame redraws the
 * shapes at new positions, sizes or alphas. When animated is false, each composable swaps in a
 * fixed resting value, so the icon stays still even though the transition is still created. Clouds
 * in several icons share one DrawScope helper that sizes them from the canvas's smaller side.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

import com.pelrinex.weather.domain.model.WeatherCondition

/**
 * Animated weather icon for the given condition.
 * Uses subtle rotation, scaling, and movement for each weather representation.
 */
@Composable
fun AnimatedWeatherIcon(
    condition: WeatherCondition,
    isDay: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 64.dp,
    animated: Boolean = true
) {
    // The Box and each child Canvas get the same Dp size, so the canvas fills the box and centring
    // only matters if a caller's modifier makes the box larger.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        // Day or night only changes the SUNNY, CLEAR and PARTLY_CLOUDY cases; every other branch
        // draws the same icon for both, and any condition not listed falls through to the sun.
        when (condition) {
            WeatherCondition.SUNNY, WeatherCondition.CLEAR -> {
                if (isDay) {
                    AnimatedSun(size, animated)
                } else {
                    AnimatedMoon(size, animated)
                }
            }
            WeatherCondition.PARTLY_CLOUDY -> {
                if (isDay) {
                    AnimatedPartlyCloudyDay(size, animated)
                } else {
                    AnimatedPartlyCloudyNight(size, animated)
                }
            }
            WeatherCondition.CLOUDY, WeatherCondition.OVERCAST -> {
                AnimatedClouds(size, animated)
            }
            WeatherCondition.RAINY, WeatherCondition.DRIZZLE, WeatherCondition.SHOWERS -> {
                AnimatedRain(size, animated)
            }
            WeatherCondition.THUNDERSTORM, WeatherCondition.STORMY -> {
                AnimatedThunderstorm(size, animated)
            }
            WeatherCondition.SNOWY, WeatherCondition.SLEET, WeatherCondition.HAIL -> {
                AnimatedSnow(size, animated)
            }
            WeatherCondition.FOGGY, WeatherCondition.MISTY -> {
                AnimatedFog(size, animated)
            }
            WeatherCondition.WINDY -> {
                AnimatedWind(size, animated)
            }
            else -> AnimatedSun(size, animated) // Default to sun
        }
    }
}

/**
 * Rotates eight rays a full turn every 20 seconds while the rays and body pulse in size.
 */
@Composable
private fun AnimatedSun(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "sun")
    
    // Linear easing with Restart keeps the spin at a constant speed, and because 360 and 0 degrees
    // are the same angle the restart shows no jump.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(20000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "sunRotation"
    )
    
    // Reverse mode makes the scale swing 0.9 to 1.1 and back, taking 2 seconds each way, so it
    // breathes rather than snapping back.
    val pulse by infiniteTransition.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "sunPulse"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val centerX = size.width / 2
        val centerY = size.height / 2
        // Sizes scale with the canvas. On a 64 px canvas, sunRadius is about 22.9, rays start at
        // 1.2 times that, about 27.4, and at pulse 1 they end at rayLength, about 29.1.
        val sunRadius = size.minDimension / 2.8f
        val rayLength = size.minDimension / 2.2f
        
        // Pulse 1 and rotation 0 give the static pose used when animation is off.
        val actualPulse = if (animated) pulse else 1f
        val actualRotation = if (animated) rotation else 0f
        
        val sunColor = Color(0xFFFFD700)
        val glowColor = Color(0xFFFFF176)
        
        // Rotating rays
        rotate(actualRotation, pivot = Offset(centerX, centerY)) {
            // Eight rays 45 degrees apart; angle 0 points right, and since canvas y grows
            // downward, rising angles go clockwise.
            for (i in 0 until 8) {
                val angle = Math.toRadians((i * 45).toDouble())
                val startX = centerX + cos(angle).toFloat() * (sunRadius * 1.2f)
                val startY = centerY + sin(angle).toFloat() * (sunRadius * 1.2f)
                val endX = centerX + cos(angle).toFloat() * (rayLength * actualPulse)
                val endY = centerY + sin(angle).toFloat() * (rayLength * actualPulse)
                drawLine(sunColor, Offset(startX, startY), Offset(endX, endY), strokeWidth = 4f, cap = StrokeCap.Round)
            }
        }
        
        // Sun body with a lighter core
        drawCircle(sunColor, sunRadius * actualPulse, Offset(centerX, centerY))
        // The lighter core is drawn after the body so it paints on top; swapping the two calls
        // would hide the core.
        drawCircle(glowColor, sunRadius * 0.6f * actualPulse, Offset(centerX, centerY))
    }
}

/**
 * Shows a crescent moon by painting a dark disc over a pale one, with a glow halo whose alpha
 * pulses.
 */
@Composable
private fun AnimatedMoon(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "moon")
    
    // The halo alpha swings between 0.3 and 0.6, taking 3 seconds each way.
    val glow by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.6f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "moonGlow"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val centerX = size.width / 2
        val centerY = size.height / 2
        // On a 64 px canvas the moon radius is 25.6, the halo 33.3, and the dark disc 20.5,
        // centred about 10.2 px right of and 5.1 px above the moon's centre, which leaves a lit
        // crescent on the left.
        val moonRadius = size.minDimension / 2.5f
        
        val moonColor = Color(0xFFF5F5DC)
        // A mid value of 0.4 stands in for the pulse when animation is off.
        val actualGlow = if (animated) glow else 0.4f
        
        // Glow
        drawCircle(Color.White.copy(alpha = actualGlow), moonRadius * 1.3f, Offset(centerX, centerY))
        
        // Moon body
        drawCircle(moonColor, moonRadius, Offset(centerX, centerY))
        
        // Dark overlay carving the crescent
        drawCircle(Color(0xFF1A1A2E), moonRadius * 0.8f, Offset(centerX + moonRadius * 0.4f, centerY - moonRadius * 0.2f))
    }
}

/**
 * Draws one grey cloud drifting sideways.
 */
@Composable
private fun AnimatedClouds(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "clouds")
    
    // Horizontal drift
    val offsetX by infiniteTransition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "cloudOffset"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val cloudColor = Color(0xFFB0BEC5)
        val actualOffset = if (animated) offsetX else 0f
        
        drawCloud(
            centerX = size.width / 2 + actualOffset,
            centerY = size.height / 2,
            scale = 1f,
            color = cloudColor
        )
    }
}

/**
 * Draws a small pulsing sun partly hidden behind a drifting white cloud.
 */
@Composable
private fun AnimatedPartlyCloudyDay(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "partlyCloudy")
    
    // Sun pulses subtly
    val sunPulse by infiniteTransition.animateFloat(
        initialValue = 0.95f,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "sunPulse"
    )
    
    // Cloud drifts
    val cloudOffset by infiniteTransition.animateFloat(
        initialValue = -3f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "cloudOffset"
    )
    
    // The sun is drawn first so the cloud overlaps it; the sun sits at 72% across and 28% down,
    // upper right.
    Canvas(modifier = Modifier.size(iconSize)) {
        // The sun pulses between 0.95 and 1.05 over 2 seconds each way, and the cloud drifts ±3 px
        // over 4 seconds each way; each falls back to a fixed value when not animated.
        val actualPulse = if (animated) sunPulse else 1f
        val actualOffset = if (animated) cloudOffset else 0f
        
        // Small sun
        drawCircle(
            Color(0xFFFFD700),
            size.minDimension / 3.5f * actualPulse,
            Offset(size.width * 0.72f, size.height * 0.28f)
        )
        
        // Cloud
        drawCloud(
            centerX = size.width / 2 + actualOffset,
            centerY = size.height * 0.55f,
            scale = 1f,
            color = Color.White
        )
    }
}

/**
 * Night version: the moon is a plain static disc with no glow or crescent, and only the cloud
 * moves.
 */
@Composable
private fun AnimatedPartlyCloudyNight(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    // The label strings only name the animation for tooling; reusing "cloudOffset" across
    // composables does not link their values.
    val infiniteTransition = rememberInfiniteTransition(label = "partlyCloudyNight")
    
    // Cloud drifts
    val cloudOffset by infiniteTransition.animateFloat(
        initialValue = -3f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "cloudOffset"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val actualOffset = if (animated) cloudOffset else 0f
        
        // Small moon
        drawCircle(
            Color(0xFFF5F5DC),
            size.minDimension / 4,
            Offset(size.width * 0.72f, size.height * 0.28f)
        )
        
        // Cloud
        drawCloud(
            centerX = size.width / 2 + actualOffset,
            centerY = size.height * 0.55f,
            scale = 1f,
            color = Color(0xFFB0BEC5)
        )
    }
}

/**
 * Draws a dark grey cloud with four slanted drops falling beneath it.
 */
@Composable
private fun AnimatedRain(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    // The drop offset runs from 0 to 20 every half second, then restarts at 0.
    val infiniteTransition = rememberInfiniteTransition(label = "rain")
    
    // Rain drops move down
    val rainOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 20f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rainOffset"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val cloudColor = Color(0xFF78909C)
        val rainColor = Color(0xFF4FC3F7)
        val actualOffset = if (animated) rainOffset else 0f
        
        drawCloud(
            centerX = size.width / 2,
            centerY = size.height * 0.32f,
            scale = 1f,
            color = cloudColor
        )
        
        // Animated rain drops
        val dropPositions = listOf(0.25f, 0.4f, 0.55f, 0.7f)
        dropPositions.forEachIndexed { index, xRatio ->
            val x = size.width * xRatio
            // Drops start at 55% of the height, just below the cloud drawn at 32%.
            val baseY = size.height * 0.55f
            // Each drop gets a phase of index × 5, and modulo 25 wraps it back to the top. For
            // index 3 at offset 12, 15 + 12 = 27, so 27 % 25 gives 2 and that drop sits near the
            // top while the others are lower; index 0 never exceeds 20, so it only jumps back when
            // the transition restarts.
            val dropY = baseY + ((index * 5f + actualOffset) % 25f)
            // Each drop is an 18 px line leaning 4 px left from top to bottom.
            drawLine(
                rainColor,
                Offset(x, dropY),
                Offset(x - 4f, dropY + 18f),
                strokeWidth = 3.5f,
                cap = StrokeCap.Round
            )
        }
    }
}

/**
 * Draws a dark cloud with a flashing lightning bolt and faster rain.
 */
@Composable
private fun AnimatedThunderstorm(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "storm")
    
    // The rain cycle is 400 ms here, a bit quicker than the 500 ms plain rain.
    val rainOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 20f,
        animationSpec = infiniteRepeatable(
            animation = tween(400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rainOffset"
    )
    
    // Keyframes turn this into a double flash once every 4 seconds rather than a smooth ramp.
    val lightningAlpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 4000
                // The value holds at 0 until 1500 ms, peaks at 1550, drops at 1600, peaks again at
                // 1650 and returns to 0 at 1700, then stays dark to 4000 ms.
                0f at 0
                0f at 1500
                1f at 1550
                0f at 1600
                1f at 1650
                0f at 1700
                0f at 4000
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "lightning"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val cloudColor = Color(0xFF37474F)
        val rainColor = Color(0xFF4FC3F7)
        val boltColor = Color(0xFFFFEB3B)
        val actualOffset = if (animated) rainOffset else 0f
        val actualLightning = if (animated) lightningAlpha else 0f
        
        drawCloud(
            centerX = size.width / 2,
            centerY = size.height * 0.28f,
            scale = 1.1f,
            color = cloudColor
        )
        
        // Lightning bolt
        if (actualLightning > 0.5f) {
            // The bolt is drawn only while the value is above 0.5, so each flash shows as a brief
            // on and off. Between keyframes the value moves along straight lines, so each flash
            // lasts about 50 ms, around 1525 to 1575 and 1625 to 1675 ms.
            val path = Path().apply {
                // The zigzag goes down from just right of centre, steps left, jogs right and ends
                // lower left at 85% of the height.
                moveTo(size.width * 0.52f, size.height * 0.42f)
                lineTo(size.width * 0.42f, size.height * 0.58f)
                lineTo(size.width * 0.52f, size.height * 0.58f)
                lineTo(size.width * 0.38f, size.height * 0.85f)
            }
            // A wide half-transparent stroke under a narrow opaque one gives the bolt a glow;
            // drawing them the other way round would cover the core.
            drawPath(path, boltColor.copy(alpha = 0.5f), style = Stroke(8f, cap = StrokeCap.Round))
            drawPath(path, boltColor, style = Stroke(4f, cap = StrokeCap.Round))
        }
        
        // Animated rain
        val dropPositions = listOf(0.2f, 0.35f, 0.65f, 0.8f)
        // The rain is drawn after the bolt, so drops paint over it where they cross.
        dropPositions.forEachIndexed { index, xRatio ->
            val x = size.width * xRatio
            val baseY = size.height * 0.52f
            // The same phase and modulo 25 wrap as the plain rain, starting at 52% of the height
            // under a cloud scaled 1.1.
            val dropY = baseY + ((index * 5f + actualOffset) % 25f)
            drawLine(
                rainColor,
                Offset(x, dropY),
                Offset(x - 3f, dropY + 15f),
                strokeWidth = 3f,
                cap = StrokeCap.Round
            )
        }
    }
}

/**
 * Draws a cloud with five snowflakes that fall and sway.
 */
@Composable
private fun AnimatedSnow(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "snow")
    
    // The fall offset runs from 0 to 25 over 2 seconds, then restarts; the sway of ±5 px reverses
    // every second.
    val snowOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 25f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "snowOffset"
    )
    
    val sway by infiniteTransition.animateFloat(
        initialValue = -5f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "sway"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val cloudColor = Color(0xFFB0BEC5)
        val snowColor = Color.White
        val actualOffset = if (animated) snowOffset else 0f
        val actualSway = if (animated) sway else 0f
        
        drawCloud(
            centerX = size.width / 2,
            centerY = size.height * 0.28f,
            scale = 1f,
            color = cloudColor
        )
        
        // Animated snowflakes
        val flakePositions = listOf(
            Pair(0.2f, 0f),
            Pair(0.35f, 12f),
            Pair(0.5f, 5f),
            Pair(0.65f, 18f),
            Pair(0.8f, 8f)
        )
        
        flakePositions.forEach { (xRatio, offset) ->
            val x = size.width * xRatio
            val baseY = size.height * 0.5f
            // Each flake's fixed phase is added before the modulo 30 wrap. Flake 4, with phase 18,
            // at offset 15 gives 33 % 30 = 3, so it jumps back near the top.
            val y = baseY + ((actualOffset + offset) % 30f)
            // Sway is scaled by distance from the centre. The flake at 0.2 moves −0.6 × sway, up
            // to 3 px, the centre flake at 0.5 never sways, and flakes on opposite sides move in
            // opposite directions.
            val swayX = x + (xRatio - 0.5f) * actualSway * 2f
            // The flake radius is a fixed 5 px and does not scale with the icon size.
            drawCircle(snowColor, 5f, Offset(swayX, y))
        }
    }
}

/**
 * Draws four horizontal fog bands that slide sideways in opposing groups.
 */
@Composable
private fun AnimatedFog(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "fog")
    
    // Fog drifts in different directions
    val offset1 by infiniteTransition.animateFloat(
        initialValue = -10f,
        targetValue = 10f,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "fog1"
    )
    
    // This offset runs opposite to the first and cycles every 10 seconds against the first's 8, so
    // the bands drift out of step and the pair only lines up again every 40 seconds.
    val offset2 by infiniteTransition.animateFloat(
        initialValue = 10f,
        targetValue = -10f,
        animationSpec = infiniteRepeatable(
            animation = tween(5000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "fog2"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val fogColor = Color(0xFF90A4AE)
        val actualOffset1 = if (animated) offset1 else 0f
        val actualOffset2 = if (animated) offset2 else 0f
        
        // Each layer holds its height ratio, its sideways offset and its alpha; the lower two
        // reuse the same offsets scaled to 0.7 and 0.5 so they move less.
        val layers = listOf(
            Triple(0.25f, actualOffset1, 0.8f),
            Triple(0.42f, actualOffset2, 0.9f),
            Triple(0.58f, actualOffset1 * 0.7f, 0.7f),
            Triple(0.75f, actualOffset2 * 0.5f, 0.5f)
        )
        
        // Each band spans 5% to 95% of the width, shifted as a whole by its offset, so it can run
        // a few pixels past either edge.
        layers.forEach { (yRatio, offset, alpha) ->
            drawLine(
                fogColor.copy(alpha = alpha),
                Offset(size.width * 0.05f + offset, size.height * yRatio),
                Offset(size.width * 0.95f + offset, size.height * yRatio),
                strokeWidth = 10f,
                cap = StrokeCap.Round
            )
        }
    }
}

/**
 * Draws four wind streaks that slide right and wrap back.
 */
@Composable
private fun AnimatedWind(
    iconSize: Dp = 64.dp,
    animated: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "wind")
    
    // With Restart, the offset snaps from 20 back to 0 each second, so the streaks jump back at
    // the end of every cycle.
    val offset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 20f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "windOffset"
    )
    
    Canvas(modifier = Modifier.size(iconSize)) {
        val windColor = Color(0xFF78909C)
        val actualOffset = if (animated) offset else 0f
        
        val lines = listOf(0.25f, 0.45f, 0.65f, 0.85f)
        // The start of each line is 5% of the width plus (index + 1) × offset × 0.6, wrapped at
        // 25% of the width. On a 64 px canvas the wrap is at 16: index 3 at offset 10 gives 24, so
        // 24 % 16 is 8 and the start is 3.2 + 8 = 11.2. Index 0 peaks at 12 and never wraps.
        lines.forEachIndexed { index, yRatio ->
            // Each line drifts at its own rate
            val xStart = size.width * 0.05f + ((index + 1) * actualOffset * 0.6f) % (size.width * 0.25f)
            // Line lengths grow with the index, to 50%, 58%, 66% and 74% of the width.
            val length = size.width * (0.5f + index * 0.08f)
            drawLine(
                windColor,
                Offset(xStart, size.height * yRatio),
                Offset(xStart + length, size.height * yRatio),
                strokeWidth = 5f,
                cap = StrokeCap.Round
            )
        }
    }
}

// Helper function to draw a cloud shape
private fun DrawScope.drawCloud(
    centerX: Float,
    centerY: Float,
    scale: Float,
    color: Color
) {
    // The cloud is three overlapping circles sized from the canvas's smaller side. At scale 1 on a
    // 64 px canvas the base radius is 16, the left bump has radius 13.6 centred 14.4 px left and
    // 2.4 px lower, and the right bump has radius 12 centred 14.4 px right and 3.2 px lower, so
    // the lower edge reads as flat.
    val baseRadius = size.minDimension / 4 * scale
    
    // Main body
    drawCircle(color, baseRadius, Offset(centerX, centerY))
    
    // Left bump
    drawCircle(
        color,
        baseRadius * 0.85f,
        Offset(centerX - baseRadius * 0.9f, centerY + baseRadius * 0.15f)
    )
    
    // Right bump
    drawCircle(
        color,
        baseRadius * 0.75f,
        Offset(centerX + baseRadius * 0.9f, centerY + baseRadius * 0.2f)
    )
}
