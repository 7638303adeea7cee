package sessionconfig

import app.session2.SessionRelayConfig

/** The session relay's remote settings: how long the app may stay away and keep its session (0: off). */
internal data class SessionConfig(override val timeoutMs: Long) : SessionRelayConfig {
    companion object {
        val DEFAULT = SessionConfig(timeoutMs = 0L)
    }
}
