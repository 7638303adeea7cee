/*
 * Read-only view of a session's id, state and enabled flag.
 */
package app.session2

interface Session {
    val id: Int
    val state: SessionState
    val isEnabled: Boolean
}
