/*
 * Supplies the current session and a StateFlow of its updates.
 */
package app.session2

import kotlinx.coroutines.flow.StateFlow

internal interface SessionProvider {

    val session: Session

    fun getSessionFlow(): StateFlow<SessionData>
}
