/*
 * Exposes the minimum alert severity as a cold Flow by running each collection of a preferences
 * stream through MinSeverityFlowCollector.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MinSeverityFlow(
    private val flow: Flow<Preferences>,
) : Flow<AlertSeverity> {
    override suspend fun collect(collector: FlowCollector<AlertSeverity>) {
        flow.collect(MinSeverityFlowCollector(collector))
    }
}
