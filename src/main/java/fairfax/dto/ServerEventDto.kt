package fairfax.dto

import serialization.ConfigKey

/**
 * A single server event.
 *
 * [ConfigKey] annotations hold the on-wire short keys ("e", "p", "n").
 *
 * - [eventNameOrToken] ("e"): event name or token.
 * - [params] ("p"): event parameters.
 * - [network] ("n"): optional network the event belongs to.
 */
data class ServerEventDto(
    @ConfigKey("e") val eventNameOrToken: String? = null,
    @ConfigKey("p") val params: Map<String, Any?>? = null,
    @ConfigKey("n") val network: String? = null,
)
