/*
 * Exposes the notification toggle as a cold Flow<Boolean> by running each collection of a
 * preferences stream through NotificationEnabledFlowCollector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationEnabledFlow(
    private val flow: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NotificationEnabledFlowCollector(collector))
    }
}
