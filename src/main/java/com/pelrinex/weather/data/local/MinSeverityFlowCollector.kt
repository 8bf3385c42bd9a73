/*
 * Turns each Preferences snapshot into an AlertSeverity and passes it downstream.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MinSeverityFlowCollector(
    private val collector: FlowCollector<AlertSeverity>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            try {
                // Falls back to MODERATE when MIN_SEVERITY is unset, and the catch below also
                // yields MODERATE when valueOf rejects a name, such as "severe" in lower case.
                val name = value[AlertPreferences.Keys.MIN_SEVERITY] ?: AlertSeverity.MODERATE.name
                AlertSeverity.valueOf(name)
            }
            catch (_: Exception) { AlertSeverity.MODERATE }
        )
    }
}
