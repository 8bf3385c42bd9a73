/*
 * Paints a full-screen weather backdrop. WeatherBackground fills a Box with the theme gradient and
 * may add a city wallpaper. It then picks one particle layer from the weather condition and
 * composes the caller's content on top. Rain strength comes from calculateRainIntensity, which
 * prefers keywords in the description and falls back to the condition. Each particle composable
 * loops its own infinite transition, and its Canvas turns that progress value plus each remembered
 * particle's fields into positions on every frame, while LightningEffect instead toggles a state
 * flag from a coroutine loop.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.pelrinex.weather.data.local.WallpaperManager
import com.pelrinex.weather.domain.model.WeatherCondition
import com.pelrinex.weather.ui.theme.WeatherTheme

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

import kotlinx.coroutines.delay

/**
 * Calculates rain intensity based on condition and description.
 * Returns a value between 0.5 (light) and 2.0 (storm).
 */
private fun calculateRainIntensity(condition: WeatherCondition, description: String): Float {
    // Lowercasing makes the keyword match case-insensitive, so "Heavy Rain" matches "heavy".
    val desc = description.lowercase()
    
    // Base intensity from description keywords
    val descIntensity = when {
        // Branches are tried in order and the first match wins, so "heavy drizzle" yields 1.8, not
        // 0.6.
        desc.contains("heavy") || desc.contains("intense") -> 1.8f
        desc.contains("moderate") -> 1.2f
        desc.contains("light") || desc.contains("drizzle") -> 0.6f
        else -> null
    }
    
    // A description keyword always overrides the condition, so a STORMY condition described as
    // "light rain" returns 0.6 here.
    if (descIntensity != null) return descIntensity
    
    // Fallback to condition-based intensity
    return when (condition) {
        WeatherCondition.STORMY, WeatherCondition.THUNDERSTORM -> 2.0f
        WeatherCondition.SHOWERS -> 1.5f
        WeatherCondition.RAINY -> 1.0f
        WeatherCondition.DRIZZLE -> 0.5f
        else -> 1.0f
    }
}

/**
 * Weather-responsive background component with animated particles.
 * Optionally displays city wallpapers when enabled.
 * 
 * @param condition Current weather condition
 * @param isNight Whether it's nighttime
 * @param deviceId The device ID for wallpaper loading
 * @param stateName The detected state name for wallpaper lookups
 * @param content The content to display on top of the background
 */

@Composable
fun WeatherBackground(
    condition: com.pelrinex.weather.domain.model.WeatherCondition,
    isNight: Boolean,
    modifier: Modifier = Modifier,
    deviceId: String = "",
    stateName: String = "",
    weatherDescription: String = "",
    temperature: Int = 0,
    wallpaperManager: com.pelrinex.weather.data.local.WallpaperManager? = null,
    wallpapersEnabled: Boolean = false,
    showParticles: Boolean = true,
    cityName: String = "",
    content: @Composable BoxScope.() -> Unit
) {
    // Computed for every condition, but only the rain and storm branches below read it.
    val intensity = calculateRainIntensity(condition, weatherDescription)
    val colors = WeatherTheme.colors
    
    // Box children stack in declaration order: the wallpaper sits over the gradient, particles
    // over the wallpaper, and content over everything.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundGradient),
        contentAlignment = Alignment.TopStart
    ) {
        // Dynamic city wallpaper (only when enabled)
        if (wallpapersEnabled && wallpaperManager != null && stateName.isNotBlank()) {
            // Composed only when the flag is on, a manager exists and the state name is non-blank;
            // the description string is what gets passed as weatherCondition.
            CityWallpaperOverlay(
                deviceId = deviceId,
                stateName = stateName,
                weatherCondition = weatherDescription,
                temperature = temperature,
                isNight = isNight,
                wallpaperManager = wallpaperManager,
                cityName = cityName
            )
        }
        
        // Weather particles & effects (only when enabled)
        if (showParticles) {
            // One effect set is chosen per condition; a sunny or clear day and every condition
            // falling to the else branch draw no particles.
            when (condition) {
                WeatherCondition.RAINY, WeatherCondition.DRIZZLE, WeatherCondition.SHOWERS -> {
                    RainParticles(intensity = intensity)
                }
                WeatherCondition.SNOWY, WeatherCondition.SLEET -> {
                    SnowParticles()
                }
                WeatherCondition.STORMY, WeatherCondition.THUNDERSTORM -> {
                    // Storm rain is raised to at least 1.5, so a storm described as "light" (0.6)
                    // still renders at 1.5, with lightning flashes drawn above it.
                    RainParticles(intensity = intensity.coerceAtLeast(1.5f))
                    LightningEffect()
                }
                WeatherCondition.SUNNY, WeatherCondition.CLEAR -> {
                    if (isNight) {
                        // Stars are drawn only on clear or sunny nights.
                        StarField()
                    }
                }
                WeatherCondition.CLOUDY, WeatherCondition.PARTLY_CLOUDY, WeatherCondition.OVERCAST -> {
                    FloatingClouds()
                }
                else -> {}
            }
        }

        
        // Content overlay
        content()
    }
}

/**
 * Draws slanted white lines falling down the screen, with intensity setting drop count, cycle
 * length, drift, length and slant. For example, intensity 1.8 gives 150+180=330 drops and a
 * 2500/1.8≈1388 ms cycle, while 0.5 gives 200 drops and 5000 ms, clamped to 4000.
 */
@Composable
private fun RainParticles(intensity: Float = 1.0f) {
    // Determine particle count based on intensity (100 - 400)
    val particleCount = (150 + (100 * intensity)).toInt().coerceIn(100, 400)
    // Faster animation for heavier rain
    val animationDuration = (2500 / intensity).toInt().coerceIn(1000, 4000)
    
    // Keyed on intensity, so the list is rebuilt with the new count when intensity changes;
    // otherwise the same drops persist across recompositions.
    val particles = remember(intensity) { List(particleCount) { RainDrop() } }
    val infiniteTransition = rememberInfiniteTransition(label = "rain")
    val animProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(animationDuration, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rainProgress"
    )
    
    Canvas(modifier = Modifier.fillMaxSize()) {
        particles.forEach { drop ->
            // Determine start offset to stagger particles
            val offset = drop.startY
            // Adding each drop's own start value and wrapping with % 1f staggers the drops so they
            // don't fall in lockstep.
            val rawY = (animProgress + offset) % 1f
            // Maps 0..1 onto −10%..110% of the height so drops enter above the top and leave below
            // the bottom; for example, rawY 0.5 on a height of 1000 gives 600−100=500.
            val currentY = rawY * size.height * 1.2f - size.height * 0.1f
            
            // Slant the rain: horizontal drift grows with drop speed and intensity
            val windDrift = drop.speed * (10f * intensity + 15f) * rawY 
            // Base drop length scaled by intensity
            val length = drop.length * (0.8f + 0.4f * intensity) 
            
            // The modulo wraps drops pushed past the right edge back in from the left.
            val xPos = (drop.x * size.width + windDrift) % size.width

            // Draw slanted line
            drawLine(
                color = Color.White.copy(alpha = drop.alpha),
                start = Offset(xPos, currentY),
                end = Offset(xPos + (3f * intensity), currentY + length), // slant scales with intensity
                strokeWidth = drop.width
            )
        }
    }
}

/**
 * Draws 80 white circles that fall over a 4 s loop and sway sideways; the flakes are created once
 * and kept for the composable's lifetime.
 */
@Composable
private fun SnowParticles() {
    val particles = remember { List(80) { SnowFlake() } }
    val infiniteTransition = rememberInfiniteTransition(label = "snow")
    val animProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "snowProgress"
    )
    
    Canvas(modifier = Modifier.fillMaxSize()) {
        particles.forEach { flake ->
            val y = ((flake.startY + animProgress * flake.speed) % 1f) * size.height
            // 6.28 approximates 2π, so each flake sways ±20 px through one full sine period per
            // loop, shifted by its phase.
            val x = flake.x * size.width + sin(animProgress * 6.28f + flake.phase) * 20f
            
            drawCircle(
                color = Color.White.copy(alpha = flake.alpha),
                radius = flake.size,
                center = Offset(x, y)
            )
        }
    }
}

/**
 * Draws 12 gold rays around a point near the top-right corner, turning once every 60 s, while a
 * pulse value swings between 0.8 and 1 and back every 2 s.
 */
@Composable
private fun SunRays() {
    val infiniteTransition = rememberInfiniteTransition(label = "sun")
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(60000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "sunRotation"
    )
    val pulse by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "sunPulse"
    )
    
    Canvas(modifier = Modifier.fillMaxSize()) {
        val centerX = size.width * 0.8f
        val centerY = size.height * 0.15f
        
        // Rotating rays
        val rayCount = 12
        // Each ray's outer end lies 80–100 px from the centre as the pulse moves, and its inner
        // end stays fixed at 30 px.
        val rayLength = pulse * 100f
        
        for (i in 0 until rayCount) {
            // Rays are spaced 360/12 = 30° apart, and all of them are shifted by the current
            // rotation.
            val angle = Math.toRadians((rotation + (i * 360f / rayCount)).toDouble())
            val startX = centerX + (cos(angle) * 30f).toFloat()
            val startY = centerY + (sin(angle) * 30f).toFloat()
            val endX = centerX + (cos(angle) * rayLength).toFloat()
            val endY = centerY + (sin(angle) * rayLength).toFloat()
            
            // The gradient runs along the ray, so each ray fades from 0.6-alpha gold at its inner
            // end to transparent at its tip.
            drawLine(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFFD700).copy(alpha = 0.6f),
                        Color(0xFFFFD700).copy(alpha = 0f)
                    ),
                    start = Offset(startX, startY),
                    end = Offset(endX, endY)
                ),
                start = Offset(startX, startY),
                end = Offset(endX, endY),
                strokeWidth = 4f
            )
        }
        
        // Center glow
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(
                    Color(0xFFFFD700).copy(alpha = 0.4f),
                    Color(0xFFFFD700).copy(alpha = 0f)
                ),
                center = Offset(centerX, centerY),
                radius = pulse * 80f
            ),
            radius = pulse * 80f,
            center = Offset(centerX, centerY)
        )
    }
}

/**
 * Draws 50 remembered stars at fractional screen positions, each twinkling on a 2 s loop.
 */
@Composable
private fun StarField() {
    val stars = remember { List(50) { Star() } }
    val infiniteTransition = rememberInfiniteTransition(label = "stars")
    val twinkle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "starTwinkle"
    )
    
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Each star's alpha moves ±0.3 around its baseAlpha once per loop, offset by its phase;
        // coerceIn keeps the result a valid alpha.
        stars.forEach { star ->
            val alpha = star.baseAlpha + sin((twinkle + star.phase) * 6.28f) * 0.3f
            drawCircle(
                color = Color.White.copy(alpha = alpha.coerceIn(0f, 1f)),
                radius = star.size,
                center = Offset(
                    x = star.x * size.width,
                    y = star.y * size.height
                )
            )
        }
    }
}

/**
 * Draws three fixed soft clouds near the top that drift right by 0.3 of the screen width over each
 * 20 s loop.
 */
@Composable
private fun FloatingClouds() {
    val infiniteTransition = rememberInfiniteTransition(label = "clouds")
    val offset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(20000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "cloudOffset"
    )
    
    Canvas(modifier = Modifier.fillMaxSize()) {
        val clouds = listOf(
            CloudShape(0.2f, 0.1f, 80f),
            CloudShape(0.6f, 0.15f, 100f),
            CloudShape(0.8f, 0.08f, 60f)
        )
        
        // Position = ((x + 0.3·offset) mod 1.2 − 0.1)·width, so the cloud at 0.8 moves from 0.7 to
        // 1.0 of the width during a loop, and any sum past 1.2 would wrap to the left.
        clouds.forEach { cloud ->
            val xPos = ((cloud.x + offset * 0.3f) % 1.2f - 0.1f) * size.width
            
            // Soft cloud shape with multiple circles
            drawCircle(
                color = Color.White.copy(alpha = 0.15f),
                radius = cloud.size,
                center = Offset(xPos, cloud.y * size.height)
            )
            // The two smaller circles to the left and right, set slightly lower, give a lumpy
            // outline; all three use 0.15 alpha, so their overlaps look denser.
            drawCircle(
                color = Color.White.copy(alpha = 0.15f),
                radius = cloud.size * 0.7f,
                center = Offset(xPos - cloud.size * 0.5f, cloud.y * size.height + 10f)
            )
            drawCircle(
                color = Color.White.copy(alpha = 0.15f),
                radius = cloud.size * 0.6f,
                center = Offset(xPos + cloud.size * 0.6f, cloud.y * size.height + 5f)
            )
        }
    }
}

/**
 * Flashes a faint white wash over the screen at random intervals, driven by a coroutine that
 * toggles a remembered flag.
 */
@Composable
private fun LightningEffect() {
    var showLightning by remember { mutableStateOf(false) }
    
    // With a Unit key the loop starts once when this enters composition and is cancelled when it
    // leaves, for example when the condition stops being stormy.
    LaunchedEffect(Unit) {
        while (true) {
            // The upper bound of nextLong is exclusive, so the wait between flashes runs from 3 s
            // to just under 8 s.
            delay(Random.nextLong(3000, 8000))
            // Each cycle gives a double flash: on for 100 ms, off for 100 ms, then on for 50 ms.
            showLightning = true
            delay(100)
            showLightning = false
            delay(100)
            showLightning = true
            delay(50)
            showLightning = false
        }
    }
    
    // The Canvas is composed only while the flag is true, and its 0.1-alpha white rectangle
    // lightens the whole area.
    if (showLightning) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawRect(color = Color.White.copy(alpha = 0.1f))
        }
    }
}
