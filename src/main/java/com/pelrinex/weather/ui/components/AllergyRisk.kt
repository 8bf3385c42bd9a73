/*
 * Bundles an allergy risk's display label and colour with its numeric level, as one immutable
 * value.
 */
package com.pelrinex.weather.ui.components

import androidx.compose.ui.graphics.Color

data class AllergyRisk(val label: String, val color: Color, val level: Int)
