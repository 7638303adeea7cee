/*
 * Read-only contract for observing the session: the current state as a StateFlow, plus change
 * flows, with no way to modify anything.
 */
package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SessionTracker {
    val stateFlow: StateFlow<Int>

    val sessionFlow: Flow<Boolean>

    val lifecycleFlow: Flow<Int>

    val isInForeground: Boolean

    val session: Session

    /** Whether a session runs now (104: none). */
    fun isSessionActive(): Boolean = stateFlow.value != 104
}
