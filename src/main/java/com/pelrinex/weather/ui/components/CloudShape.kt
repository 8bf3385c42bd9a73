/*
 * Groups three floats, x, y and size, that describe one cloud shape.
 */
package com.pelrinex.weather.ui.components

data class CloudShape(
    val x: Float,
    val y: Float,
    val size: Float
)
