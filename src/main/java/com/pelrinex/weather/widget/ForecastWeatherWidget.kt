/*
 * Defines a Glance home-screen widget whose per-instance state is kept in Preferences. The
 * companion's updateWidget finds every placed instance, writes the given weather data into each
 * one's Preferences, and then triggers a redraw of that instance.
 */
package com.pelrinex.weather.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition

class ForecastWeatherWidget : GlanceAppWidget() {

    /**
     * updateWidget writes through PreferencesGlanceStateDefinition, so this widget must declare
     * the same definition for its content to read that state.
     */
    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            WeatherWidgetContent()
        }
    }

    companion object {
        // Stores the data in every placed widget's state, then redraws that widget
        suspend fun updateWidget(context: Context, data: WidgetWeatherData) {
            val manager = GlanceAppWidgetManager(context)
            val glanceIds = manager.getGlanceIds(ForecastWeatherWidget::class.java)

            glanceIds.forEach { glanceId ->
                updateAppWidgetState(
                    context,
                    PreferencesGlanceStateDefinition,
                    glanceId
                ) { preferences ->
                    preferences.toMutablePreferences().apply {
                        saveWeatherData(data)
                    }
                }
                // The redraw runs only after the state write returns, so it sees the new data. A
                // fresh widget object works here because Glance keys the state by glanceId.
                ForecastWeatherWidget().update(context, glanceId)
            }
        }
    }
}
