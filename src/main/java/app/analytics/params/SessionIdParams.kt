/*
 * Writes the session provider's current session id as the integer "session_id".
 */
package app.analytics.params

import android.os.Bundle
import fairfax.ParamProvider
import app.session2.SessionProvider

internal class SessionIdParams(val sessionTrackerNs: SessionProvider) : ParamProvider {

    override suspend fun append(params: Bundle) {
        params.putInt("session_id", sessionTrackerNs.session.id)
    }

}
