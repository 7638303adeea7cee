/*
 * Passes a session info to the wrapped collector only when its source is AdjustSdk or NoConsent;
 * all other sources are silently dropped.
 */
package app.session2

import sessioninfo.SessionInfo
import kotlinx.coroutines.flow.FlowCollector

internal class AdjustFilterCollector(private val downstream: FlowCollector<SessionInfo>) : FlowCollector<SessionInfo> {

    override suspend fun emit(value: SessionInfo) {
        when (value.source) {
            SessionInfo.Source.AdjustSdk,
            SessionInfo.Source.NoConsent -> downstream.emit(value)
            else -> Unit
        }
    }
}
