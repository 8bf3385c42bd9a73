/*
 * Renders the large home-screen widget with Glance, using weather data kept in each widget
 * instance's own Preferences state. The app pushes new data through updateWidget, which writes
 * that state and then asks Glance to redraw. provideGlance reads the data back through
 * extractWeatherData and passes it to LargeWeatherWidgetContent.
 */
package com.pelrinex.weather.widget

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.currentState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition

class LargeWeatherWidget : GlanceAppWidget() {

    /**
     * updateAppWidgetState below uses this same definition, so writes land in the store that
     * currentState reads.
     */
    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            LargeWeatherWidgetContent(currentState<Preferences>().extractWeatherData())
        }
    }

    companion object {
        // Stores the data in every placed widget's state, then redraws that widget
        suspend fun updateWidget(context: Context, data: WidgetWeatherData) {
            val manager = GlanceAppWidgetManager(context)
            val glanceIds = manager.getGlanceIds(LargeWeatherWidget::class.java)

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
                // This runs after the state write so that the redraw sees the new data; a fresh
                // instance is enough because the state is keyed by glanceId.
                LargeWeatherWidget().update(context, glanceId)
            }
        }
    }
}
