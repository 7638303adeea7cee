/*
 * Holds a single flag saying whether server events are enabled.
 */
package server.events

data class ServerEventsConfig(
    val isEnabled: Boolean,
)
