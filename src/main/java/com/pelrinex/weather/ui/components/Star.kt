package com.pelrinex.weather.ui.components

import kotlin.random.Random

/**
 * Star data class - represents a single star in the night sky.
 */
internal data class Star(
    val x: Float = Random.nextFloat(),
    val y: Float = Random.nextFloat() * 0.6f, // Stars in top 60% of sky
    val size: Float = 1f + Random.nextFloat() * 2f,
    val baseAlpha: Float = 0.5f + Random.nextFloat() * 0.5f,
    val phase: Float = Random.nextFloat()
)
