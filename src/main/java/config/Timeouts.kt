/*
 * Holds one shared three-second Duration, exposed as Timeouts.timeout.
 */
package config

import kotlin.time.Duration.Companion.seconds

internal object Timeouts {
    val timeout = 3.seconds
}
