/*
 * A content-type function that returns null for any item.
 */
package com.pelrinex.weather.ui.screens.home

private val HourlyForecastNoContentType: (Any?) -> Nothing? = { null }
