/*
 * Turns a preferences flow into a Boolean flow of the setup-completed flag, read once per
 * snapshot.
 */
package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow<Boolean> that passes each [Preferences] snapshot to
 * [SetupCompletedCollector].
 */
class SetupCompletedFlow14(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Every call starts a new upstream collection, and an unset flag emits false.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(SetupCompletedCollector(collector))
}
