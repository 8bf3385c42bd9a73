package com.pelrinex.weather.ui.components

import kotlin.random.Random

/**
 * Snow particle data class - represents a single snowflake in the snow animation.
 */
internal data class SnowFlake(
    val x: Float = Random.nextFloat(),
    val startY: Float = Random.nextFloat(),
    val speed: Float = 0.3f + Random.nextFloat() * 0.3f,
    val size: Float = 2f + Random.nextFloat() * 4f,
    val alpha: Float = 0.5f + Random.nextFloat() * 0.5f,
    val phase: Float = Random.nextFloat() * 6.28f
)
