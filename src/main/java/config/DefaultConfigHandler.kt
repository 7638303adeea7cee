/*
 * Supplies an error handler that ignores the error's details and logs a fixed message through
 * CONFIG.
 */
package config

import config3.ConfigModule.Companion.CONFIG

internal fun DefaultConfigHandler() =
    object: Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            CONFIG.e { "Default config is invalid" }
        }
    }
