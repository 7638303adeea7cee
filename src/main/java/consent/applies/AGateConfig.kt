package consent.applies

import app.agate2.AGateRange

/** A-GATE server configuration, parsed from headers if present */
data class AGateConfig(
    val isEnabled: Boolean,
    val rangeConfig: AGateRange
)
