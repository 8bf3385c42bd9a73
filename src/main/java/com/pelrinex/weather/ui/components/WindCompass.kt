/*
 * Draws a wind compass from a bearing in degrees and a speed value. A Box stacks two Canvases on a
 * shared centre: a fixed dial with its ring and tick marks, and a smaller needle that is drawn
 * pointing up and turned by an animated rotation. Below the dial, a Column shows a short direction
 * label from getCardinalDirection and the speed truncated to a whole number. The same
 * windDirection value drives the needle angle and the label, but only the needle is animated.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrinex.weather.ui.theme.AccentCyan
import com.pelrinex.weather.ui.theme.WeatherTheme
import kotlin.math.cos
import kotlin.math.sin

/**
 * windDirection is treated as a bearing, with 0 pointing up and values growing clockwise, and size
 * is the dial's edge in dp. windSpeed is only truncated and shown with an "mph" suffix, and no
 * unit conversion is done.
 */
@Composable
fun WindCompass(
    windDirection: Int,
    windSpeed: Double,
    modifier: Modifier = Modifier,
    size: Int = 100
) {
    // The float is interpolated numerically over 500 ms, so moving from 350 to 10 turns the needle
    // 340 degrees counterclockwise and not 20 degrees clockwise.
    val animatedRotation by animateFloatAsState(
        targetValue = windDirection.toFloat(),
        animationSpec = tween(500),
        label = "windDirection"
    )

    // Theme colors
    val surfaceColor = WeatherTheme.colors.surface
    // These colors are read here in the composable body and captured by the draw lambdas below.
    val textColor = WeatherTheme.colors.text
    val textSecondaryColor = WeatherTheme.colors.textSecondary
    val compassSize = size.dp
    // The needle box is 70% of the dial and is centred in it, so both canvases rotate about the
    // same point; size 100 gives a 70 dp needle box.
    val needleSize = (size * 0.7).dp
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Compass
        Box(
            modifier = Modifier.size(compassSize),
            contentAlignment = Alignment.Center
        ) {
            // Static compass - markers and ring
            Canvas(modifier = Modifier.fillMaxSize()) {
                // this.size is the canvas size in pixels, not the size parameter, which is
                // shadowed inside the DrawScope.
                val centerX = this.size.width / 2f
                val centerY = this.size.height / 2f
                // The 6 dp inset keeps the 3 dp ring stroke, which straddles the radius, inside
                // the canvas; a 100 dp dial gets a 44 dp radius.
                val radius = this.size.minDimension / 2f - 6.dp.toPx()

                // Outer circle background (surface color)
                drawCircle(
                    color = surfaceColor.copy(alpha = 0.9f),
                    radius = radius,
                    center = Offset(centerX, centerY)
                )

                // Inner circle with a faint accent tint
                drawCircle(
                    color = AccentCyan.copy(alpha = 0.15f),
                    radius = radius - 8.dp.toPx(),
                    center = Offset(centerX, centerY)
                )

                // Outer ring (accent color)
                drawCircle(
                    color = AccentCyan.copy(alpha = 0.6f),
                    radius = radius,
                    center = Offset(centerX, centerY),
                    style = Stroke(width = 3.dp.toPx())
                )

                // Cardinal ticks run from 3 dp inside the ring to markerLength inside it, making
                // them 7 dp long.
                val markerLength = 10.dp.toPx()
                
                // Main cardinal directions (N, E, S, W)
                val directions = listOf(0f, 90f, 180f, 270f)
                
                // Subtracting 90 converts a bearing to canvas angles, where 0 points along +x and
                // y grows downward: 0 becomes -90 (up) and 90 becomes 0 (right), so cardinal ticks
                // land at N, E, S and W.
                directions.forEach { angle ->
                    val rad = Math.toRadians((angle - 90).toDouble())
                    val startX = centerX + (radius - 3.dp.toPx()) * cos(rad).toFloat()
                    val startY = centerY + (radius - 3.dp.toPx()) * sin(rad).toFloat()
                    val endX = centerX + (radius - markerLength) * cos(rad).toFloat()
                    val endY = centerY + (radius - markerLength) * sin(rad).toFloat()
                    
                    // North is highlighted
                    val color = if (angle == 0f) Color(0xFFFF6B6B) else textColor.copy(alpha = 0.7f)
                    // The segment goes from the inner point to the outer one, and this order does
                    // not change how a plain line is drawn.
                    drawLine(
                        color = color,
                        start = Offset(endX, endY),
                        end = Offset(startX, startY),
                        strokeWidth = if (angle == 0f) 4.dp.toPx() else 3.dp.toPx()
                    )
                }

                // Intercardinal directions (NE, SE, SW, NW) - shorter lines
                val intercardinalDirections = listOf(45f, 135f, 225f, 315f)
                // These ticks span radius-3 dp to radius-6 dp, so they are 3 dp long, against 7 dp
                // for the cardinal ticks.
                intercardinalDirections.forEach { angle ->
                    val rad = Math.toRadians((angle - 90).toDouble())
                    val startX = centerX + (radius - 3.dp.toPx()) * cos(rad).toFloat()
                    val startY = centerY + (radius - 3.dp.toPx()) * sin(rad).toFloat()
                    val endX = centerX + (radius - 6.dp.toPx()) * cos(rad).toFloat()
                    val endY = centerY + (radius - 6.dp.toPx()) * sin(rad).toFloat()
                    
                    drawLine(
                        color = textColor.copy(alpha = 0.4f),
                        start = Offset(endX, endY),
                        end = Offset(startX, startY),
                        strokeWidth = 2.dp.toPx()
                    )
                }

                // Minor tick marks every 30 degrees
                for (i in 0 until 360 step 30) {
                    // Stepping by 30 gives 0, 30, …, 330, and only 0, 90, 180 and 270 are
                    // multiples of 45, so eight ticks remain: 30, 60, 120, 150, 210, 240, 300 and
                    // 330.
                    if (i % 45 != 0) { // Skip already drawn directions
                        val rad = Math.toRadians((i - 90).toDouble())
                        val startX = centerX + (radius - 3.dp.toPx()) * cos(rad).toFloat()
                        val startY = centerY + (radius - 3.dp.toPx()) * sin(rad).toFloat()
                        // These ticks are 2 dp long, the shortest on the dial.
                        val endX = centerX + (radius - 5.dp.toPx()) * cos(rad).toFloat()
                        val endY = centerY + (radius - 5.dp.toPx()) * sin(rad).toFloat()
                        
                        drawLine(
                            color = textColor.copy(alpha = 0.2f),
                            start = Offset(endX, endY),
                            end = Offset(startX, startY),
                            strokeWidth = 1.dp.toPx()
                        )
                    }
                }
            }

            // Rotating needle
            Canvas(
                modifier = Modifier
                    .size(needleSize)
                    .rotate(animatedRotation)
            ) {
                val centerX = this.size.width / 2f
                val centerY = this.size.height / 2f
                // These values are local to the needle canvas; for a 100 dp compass the radius is
                // 35 dp and needleLength is 29 dp.
                val radius = this.size.minDimension / 2f
                val needleLength = radius - 6.dp.toPx()
                val needleWidth = 12.dp.toPx()

                // Needle path pointing up (North)
                // Wide pointed arrow at top, narrow at bottom
                val needlePath = Path().apply {
                    // The path is built pointing straight up, and the rotate modifier turns the
                    // whole canvas clockwise about its centre, so a bearing of 90 points the tip
                    // right.
                    moveTo(centerX, centerY - needleLength) // Top point
                    // The head is 12 dp wide and 16 dp tall below the tip.
                    lineTo(centerX - needleWidth / 2, centerY - needleLength + 16.dp.toPx()) // Left wing
                    // The shaft joins the head 14 dp below the tip, 2 dp above the wing corners,
                    // which leaves small barbs.
                    lineTo(centerX - 3.dp.toPx(), centerY - needleLength + 14.dp.toPx()) // Left indent
                    // The shaft is 6 dp wide and its tail reaches 35% of needleLength below the
                    // centre.
                    lineTo(centerX - 3.dp.toPx(), centerY + needleLength * 0.35f) // Left bottom
                    lineTo(centerX + 3.dp.toPx(), centerY + needleLength * 0.35f) // Right bottom
                    lineTo(centerX + 3.dp.toPx(), centerY - needleLength + 14.dp.toPx()) // Right indent
                    lineTo(centerX + needleWidth / 2, centerY - needleLength + 16.dp.toPx()) // Right wing
                    close()
                }

                // Needle shadow
                drawPath(
                    path = needlePath,
                    color = Color.Black.copy(alpha = 0.3f)
                )

                // Needle with accent color as primary, highlight for depth
                drawPath(
                    path = needlePath,
                    color = AccentCyan
                )
                
                // Inner highlight
                drawPath(
                    path = needlePath,
                    color = Color.White.copy(alpha = 0.5f),
                    style = Stroke(width = 1.dp.toPx())
                )

                // Center circle with glow effect
                drawCircle(
                    color = Color.White.copy(alpha = 0.3f),
                    radius = 8.dp.toPx(),
                    center = Offset(centerX, centerY)
                )
                // The three hub circles are concentric at 8, 5 and 3 dp, and each one is drawn
                // over the one before.
                drawCircle(
                    color = textColor,
                    radius = 5.dp.toPx(),
                    center = Offset(centerX, centerY)
                )
                drawCircle(
                    color = AccentCyan,
                    radius = 3.dp.toPx(),
                    center = Offset(centerX, centerY)
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        
        // Cardinal direction text
        val cardinalDirection = getCardinalDirection(windDirection)
        
        // The label uses the raw windDirection, not animatedRotation, so it changes at once while
        // the needle is still turning.
        Text(
            text = cardinalDirection,
            color = AccentCyan,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        
        // toInt truncates toward zero, so 12.9 is shown as "12 mph".
        Text(
            text = "${windSpeed.toInt()} mph",
            color = textSecondaryColor,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

private fun getCardinalDirection(degrees: Int): String {
    // In Kotlin, % keeps the sign of the dividend, so the extra +360 and % fold negatives into
    // 0..359; for example, -30 becomes -30, then 330, then 330.
    val normalized = ((degrees % 360) + 360) % 360
    // Adding 22 before dividing by 45 centres each sector on its bearing: 0 to 22 gives 0, 23
    // gives 1 (NE), 68 gives 2 (E), and 338 to 359 give 8, which is also N. The largest possible
    // input is 359 + 22 = 381, which yields 8, so else is not reached.
    return when ((normalized + 22) / 45) {
        0, 8 -> "N"
        1 -> "NE"
        2 -> "E"
        3 -> "SE"
        4 -> "S"
        5 -> "SW"
        6 -> "W"
        7 -> "NW"
        else -> "N"
    }
}
