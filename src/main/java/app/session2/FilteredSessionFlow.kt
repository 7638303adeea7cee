/*
 * Wraps an upstream session flow so every collect goes through AdjustFilterCollector, and
 * collectors receive only AdjustSdk and NoConsent values.
 */
package app.session2

import sessioninfo.SessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredSessionFlow(private val upstream: Flow<SessionInfo>) : Flow<SessionInfo> {

    override suspend fun collect(collector: FlowCollector<SessionInfo>) {
        upstream.collect(AdjustFilterCollector(collector))
    }
}
