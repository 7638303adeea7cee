package fairfax.dto

import serialization.ConfigKey

/**
 * Wrapper for a list of server events.
 */
data class ServerEventsDto(
    @ConfigKey("events") val events: List<ServerEventDto>? = null,
)
