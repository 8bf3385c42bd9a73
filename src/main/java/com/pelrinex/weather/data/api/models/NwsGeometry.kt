/*
 * Holds a Gson-parsed geometry whose coordinates stay untyped, and on request turns the first ring
 * of a Polygon into latitude-longitude pairs.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class NwsGeometry(
    @SerializedName("type") val type: String? = null,
    @SerializedName("coordinates") val coordinates: Any? = null // Can be complex array
) {
    // Helper to extract Polygon coordinates specifically (first ring), as lat/lng pairs
    fun getPolygonLatLngs(): List<Pair<Double, Double>>? {
        if (type != "Polygon" || coordinates == null) return null
        // A point with fewer than two entries is dropped, but any failed cast makes the whole
        // result null rather than partial.
        return try {
            val geometryCoordinates = coordinates as? List<*> ?: return null
            val polygonRings = geometryCoordinates.firstOrNull() as List<*>? ?: return null
            polygonRings.mapNotNull {
                val point = it as List<*>
                if (point.size >= 2) {
                    // Coordinates arrive longitude first, so the pair is swapped: [-97.5, 35.2]
                    // becomes (35.2, -97.5).
                    val lon = (point[0] as Number).toDouble()
                    val lat = (point[1] as Number).toDouble()
                    lat to lon
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
