/*
 * Writes the session tracker's current session id as the integer "session".
 */
package app.analytics.params

import android.os.Bundle
import fairfax.ParamProvider
import app.session.SessionTracker

class SessionParams(val sessionTracker: SessionTracker) : ParamProvider {

    override suspend fun append(params: Bundle) {
        params.putInt("session", sessionTracker.session.id)
    }

}
