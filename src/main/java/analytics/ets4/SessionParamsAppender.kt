/*
 * Adds the current session id as session_ns only while the session provider reports that session
 * as enabled; otherwise the event is left unchanged.
 */
package analytics.ets4

import analytics.ets2.EtsEvent
import app.session2.SessionProvider

internal class SessionParamsAppender(private val newSessionTracker: SessionProvider) : EventListener {

    override suspend fun appendParams(event: EtsEvent) {
        newSessionTracker.session
            .takeIf { it.isEnabled }
            ?.let { session ->
                event.params.putInt("session_ns", session.id)
            }
    }
}
