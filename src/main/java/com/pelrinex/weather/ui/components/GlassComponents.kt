/*
 * Draws rounded, translucent containers around caller content, picking colors from the theme's
 * isTronTheme flag. GlassCard takes its colors as parameters, while TronGlassCard and GlassSurface
 * derive fill, border color and width from the flag. TronGridOverlay and GlowingBox wrap content
 * in a Box, and GlowingBox adds a blurred backdrop. Each modifier chain clips before it fills, so
 * the background follows the rounded corners.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelrinex.weather.ui.theme.TronColors
import com.pelrinex.weather.ui.theme.WeatherTheme

/**
 * Translucent "glass" card with a thin border.
 */
@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    glassColor: Color = WeatherTheme.colors.surface,
    borderColor: Color = Color.White.copy(alpha = 0.1f),
    borderWidth: Dp = 1.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // Clip comes before background so the fill is cut to the rounded shape. The border gets the
    // same shape passed again because it draws its own outline rather than following the clip.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(glassColor)
            .border(borderWidth, borderColor, RoundedCornerShape(cornerRadius)),
        content = content
    )
}

/**
 * Card with a Tron-themed glowing border.
 */
@Composable
fun TronGlassCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    glowIntensity: Float = 0.5f,
    content: @Composable BoxScope.() -> Unit
) {
    val isTron = WeatherTheme.colors.isTronTheme
    val glassColor = if (isTron) TronColors.glassMedium else WeatherTheme.colors.surface
    val borderColor = if (isTron) {
        // glowIntensity becomes the border alpha directly, so the default 0.5 gives a
        // half-transparent blue edge.
        TronColors.tronBlue.copy(alpha = glowIntensity)
    } else {
        Color.White.copy(alpha = 0.15f)
    }
    // In Tron mode the border is thickened to 1.5dp so the colored edge stands out.
    val borderWidth = if (isTron) 1.5.dp else 1.dp

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(glassColor)
            .border(borderWidth, borderColor, RoundedCornerShape(cornerRadius)),
        content = content
    )
}

/**
 * Glass-effect surface for containers.
 */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 20.dp,
    content: @Composable () -> Unit
) {
    val isTron = WeatherTheme.colors.isTronTheme

    // The gradient border is chained in with then only in Tron mode. It runs from blue at alpha
    // 0.6 through 0.2 to orange at 0.3 along linearGradient's default top-left to bottom-right
    // direction. The same shape is also passed to Surface so its own clipping matches.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .then(
                if (isTron) Modifier.border(
                    1.dp,
                    Brush.linearGradient(
                        colors = listOf(
                            TronColors.tronBlue.copy(alpha = 0.6f),
                            TronColors.tronBlue.copy(alpha = 0.2f),
                            TronColors.tronOrange.copy(alpha = 0.3f)
                        )
                    ),
                    RoundedCornerShape(cornerRadius)
                ) else Modifier
            ),
        shape = RoundedCornerShape(cornerRadius),
        color = if (isTron) TronColors.glassMedium
            else WeatherTheme.colors.surface,
        content = content
    )
}

/**
 * Tron grid overlay.
 */
@Composable
fun TronGridOverlay(
    modifier: Modifier = Modifier,
    gridColor: Color = TronColors.gridLine,
    content: @Composable BoxScope.() -> Unit
) {
    // Only the modifier is applied, and content is laid out in a plain Box.
    Box(
        modifier = modifier,
        content = content
    )
}

/**
 * Glowing edge shadow effect.
 */
@Composable
fun GlowingBox(
    modifier: Modifier = Modifier,
    glowColor: Color = TronColors.tronBlue,
    glowRadius: Dp = 8.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // The outer Box takes its size from content. The glow layer uses matchParentSize, so it copies
    // that size without affecting measurement. Because it is declared first, it draws behind
    // content as a blurred 30% alpha fill.
    Box(modifier = modifier) {
        // Glow shadow layer
        Box(
            modifier = Modifier
                .matchParentSize()
                .blur(glowRadius)
                .background(glowColor.copy(alpha = 0.3f))
        )
        // Content
        content()
    }
}
