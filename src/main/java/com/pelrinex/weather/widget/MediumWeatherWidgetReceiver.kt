/*
 * Hands Glance a MediumWeatherWidget, so app-widget broadcasts sent to this receiver reach that
 * widget.
 */
package com.pelrinex.weather.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class MediumWeatherWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = MediumWeatherWidget()
}
