/*
 * Holds one A/B test entry read from config: its name, its group and a list of custom server
 * events, each field nullable and read from the key in its @ConfigKey.
 */
package app.config2

import serialization.ConfigKey

data class AbTestDto(
    @ConfigKey(NAME_AB_NAME)
    val name: String?,
    @ConfigKey(NAME_AB_GROUP)
    val group: String?,
    @ConfigKey(NAME_AB_CUSTOM_EVENTS)
    val events: List<ServerEventDto>?
) {

    data class ServerEventDto(
        @ConfigKey("n")
        val name: String?,
        @ConfigKey("s")
        private var service: String?,
        @ConfigKey("p")
        var params: Map<String, String>?
    ) {
        /**
         * Builds an event with every field null; service and params are var, so they can still be
         * set afterwards.
         */
        constructor() : this(null, null, null)
    }

    companion object {
        private const val NAME_AB_NAME = "name"
        private const val NAME_AB_GROUP = "group"
        private const val NAME_AB_CUSTOM_EVENTS = "custom_events"
    }

}
