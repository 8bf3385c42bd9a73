/*
 * Names a place by its coordinates; country and state default to empty text.
 */
package com.pelrinex.weather.domain.model

data class Location(
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val country: String = "",
    val state: String = ""
)
