/*
 * Pairs an OutlookType and integer probability with labelled coordinate pairs.
 */
package com.pelrinex.weather.data.api.models

data class OutlookPolygon(
    val type: OutlookType,
    val probability: Int,
    val points: List<Pair<Double, Double>>,
    val label: String
)
