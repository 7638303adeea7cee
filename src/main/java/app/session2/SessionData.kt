/*
 * Immutable session snapshot. When it is disabled, id reads as 0, and toString prints that 0 too,
 * while sessionId stays private.
 */
package app.session2

internal data class SessionData(
    private val sessionId: Int,
    override val state: SessionState,
    private val enabled: Boolean
) : Session {

    override val id: Int
        get() = if (enabled) sessionId else 0

    override val isEnabled: Boolean
        get() = enabled

    override fun toString(): String = "[NewSession] id=$id state=${state.name} enabled=$enabled"
}
