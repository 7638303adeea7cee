/*
 * Resyncs the session tracker with a SessionInfo: it forces a full stop and stores the session
 * count only when the source is AdjustSdk. It then marks the sync and forces a fresh start before
 * refetching config.
 */
package app.session2

import sessioninfo.SessionInfo
import logs.LogHolder
import java.util.logging.Level

internal class SyncAdjustSession(
    private val tracker2: NewSessionTracker,
) : suspend (SessionInfo) -> Unit {
    override suspend fun invoke(session: SessionInfo) {
        tracker2.setSessionState(SessionState.MAY_STOP, force = true)
        tracker2.setSessionState(SessionState.STOPPED, force = true)
        val sessionStore = tracker2.sessionStore
        if (session.source == SessionInfo.Source.AdjustSdk) {
            LogHolder.log(Level.CONFIG) { "[NewSession] Got adjust session. Update session (new: ${session.sessionCount})" }
            sessionStore.setSessionNsCount(session.sessionCount)
        } else {
            LogHolder.log(Level.CONFIG) { "[NewSession] Adjust consent not granted. Proceed with old values" }
        }
        // Marked in both branches, so a session without a new count still counts as synced.
        sessionStore.setSyncedWithAdjust()
        tracker2.awaitingAdjustSync.set(true)
        tracker2.setSessionState(SessionState.STARTED, force = true)
        // Skipped when the tracker has no config.
        tracker2.config?.fetchConfig()
    }
}
