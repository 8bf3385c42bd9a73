/*
 * Broadcast receiver that hands system widget events to ForecastWeatherWidget.
 */
package com.pelrinex.weather.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class ForecastWeatherWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ForecastWeatherWidget()
}
