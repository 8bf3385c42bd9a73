/*
 * Holds a GeoJSON geometry whose coordinates arrive as untyped nested lists. getPolygonLatLngs
 * casts them level by level into rings of (lat, lng) pairs, drops any point that lacks two
 * numbers, and merges the rings of every polygon in a MultiPolygon into one list.
 */
package com.pelrinex.weather.data.api.models

import com.google.gson.annotations.SerializedName

data class SpcOutlookGeometry(
    @SerializedName("type") val type: String? = null,
    @SerializedName("coordinates") val coordinates: Any? = null
) {
    /**
     * Returns list of rings; each ring is list of (lat, lng) pairs.
     * GeoJSON points are stored as [lng, lat], so the order is swapped here.
     */
    fun getPolygonLatLngs(): List<List<Pair<Double, Double>>>? {
        // Null coordinates give null before any type is checked.
        val raw = coordinates ?: return null
        return try {
            // Only "Polygon" and "MultiPolygon" are read; any other type, or null, yields null.
            when (type) {
                "Polygon" -> {
                    (raw as? List<*>)?.mapNotNull { ring ->
                        (ring as? List<*>)?.mapNotNull { coord ->
                            val pt = coord as? List<*>
                            // Entries after the first two are ignored, so [-97.5, 35.2, 0] becomes
                            // (35.2, -97.5).
                            val lng = (pt?.getOrNull(0) as? Number)?.toDouble()
                            val lat = (pt?.getOrNull(1) as? Number)?.toDouble()
                            if (lat != null && lng != null) Pair(lat, lng) else null
                        }
                    }
                }
                "MultiPolygon" -> {
                    (raw as? List<*>)?.flatMap { poly ->
                        (poly as? List<*>)?.mapNotNull { ring ->
                            (ring as? List<*>)?.mapNotNull { coord ->
                                val pt = coord as? List<*>
                                // Rings from separate polygons end up in one flat list, so the
                                // result does not show which polygon a ring came from.
                                val lng = (pt?.getOrNull(0) as? Number)?.toDouble()
                                val lat = (pt?.getOrNull(1) as? Number)?.toDouble()
                                if (lat != null && lng != null) Pair(lat, lng) else null
                            }
                        } ?: emptyList()
                    }
                }
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }
}
