/*
 * Turns each Preferences snapshot into the notification toggle and passes it downstream, emitting
 * true when NOTIFICATION_ENABLED has never been set.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NotificationEnabledFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val enabled = value[AlertPreferences.Keys.NOTIFICATION_ENABLED] ?: true
        collector.emit(enabled)
    }
}
