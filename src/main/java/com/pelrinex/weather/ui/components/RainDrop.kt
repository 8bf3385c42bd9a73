package com.pelrinex.weather.ui.components

import kotlin.random.Random

/**
 * Rain particle data class - represents a single raindrop in the rain animation.
 */
internal data class RainDrop(
    val x: Float = Random.nextFloat(),
    val startY: Float = Random.nextFloat(),
    val speed: Float = 0.8f + Random.nextFloat() * 0.4f,
    val length: Float = 20f + Random.nextFloat() * 35f,
    val width: Float = 1.5f + Random.nextFloat() * 2f,
    val alpha: Float = 0.6f + Random.nextFloat() * 0.35f
)
