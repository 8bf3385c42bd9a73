/*
 * Adapts an untyped flow to UsageStats; every collect re-collects the upstream through a fresh
 * UsageStatsCollector.
 */
package com.pelrinex.weather.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UsageStatsFlow(private val flow: Flow<Any?>) : Flow<UsageStats> {
    override suspend fun collect(collector: FlowCollector<UsageStats>) {
        flow.collect(UsageStatsCollector(collector))
    }
}
