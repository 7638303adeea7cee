/*
 * Pairs an update type code with a show count, both optional.
 */
package app.config2

import serialization.ConfigKey

data class AppUpdateConfigDto(
    @field:ConfigKey("type")
    val updateType: Int? = null,
    @field:ConfigKey("count")
    val updateShowCount: Int? = null,
)
