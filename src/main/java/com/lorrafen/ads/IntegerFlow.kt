/*
 * Cold flow: every collect wraps the collector in FilterCollector, so only the value 4 from the
 * source ever reaches it.
 */
package com.lorrafen.ads

import app.ads.utils.FlowProxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerFlow(private val source: FlowProxy<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(FilterCollector(collector))
    }
}
