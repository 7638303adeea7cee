/*
 * Builds one log line from a tag, a property map and an optional error message, and sends it to
 * StorageModule.logger.
 */
package app.prefs

import storagelog.StorageModule

internal object PrefsLogger {

    fun log(
        tag: String,
        throwable: Throwable? = null,
        properties: Map<String, Any?>,
        verbose: Boolean = false,
    ) {
        // Verbose wins: debug level with the error message in the text; otherwise an error with
        // the throwable attached, or else a warning.
        when {
            verbose -> StorageModule.logger.d { formatMessage(tag, properties, throwable) }
            throwable != null -> StorageModule.logger.error(throwable) { formatMessage(tag, properties, null) }
            else -> StorageModule.logger.w { formatMessage(tag, properties, null) }
        }
    }

    private fun formatMessage(
        tag: String,
        extras: Map<String, Any?>,
        throwable: Throwable?
    ): String {
        val prefix = "[$tag]"
        val suffix = if (extras.isEmpty()) "" else " $extras"
        // Example: tag "load", properties {size=3}, message "boom" gives "[load] {size=3} — boom".
        val error = throwable?.message?.let { " \u2014 $it" }.orEmpty()
        return "$prefix$suffix$error"
    }
}
