/*
 * Relay settings; a zero timeoutMs makes the tracker map heartbeat states directly.
 */
package app.session2

interface SessionRelayConfig {
    val timeoutMs: Long
}
