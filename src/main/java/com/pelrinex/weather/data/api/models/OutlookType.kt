/*
 * Four outlook categories, with significant tornado kept apart from plain tornado.
 */
package com.pelrinex.weather.data.api.models

enum class OutlookType { TORNADO, TORNADO_SIGNIFICANT, HAIL, WIND }
