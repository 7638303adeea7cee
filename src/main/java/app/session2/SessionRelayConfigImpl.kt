/*
 * Plain data holder for the relay timeout, compared by value.
 */
package app.session2

internal data class SessionRelayConfigImpl(
    override val timeoutMs: Long,
) : SessionRelayConfig
