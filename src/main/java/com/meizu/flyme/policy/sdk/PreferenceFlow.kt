package com.meizu.flyme.policy.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The upstream values mapped by a PreferenceFlowCollector of the given case.
 */
class PreferenceFlow(private val upstream: Flow<Any?>, private val caseIndex: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PreferenceFlowCollector(collector, caseIndex))
    }
}
