package app.prefs

import evlano.log.LoggerRegistry

internal object PrefsLogger {

    fun log(
        tag: String,
        throwable: Throwable?,
        extras: Map<String, Any?>,
        verbose: Boolean,
    ) {
        // Verbose wins over everything: even with a throwable the entry is logged at debug level,
        // and the throwable is passed only as message text.
        when {
            verbose -> LoggerRegistry.instance.logD { formatMessage(tag, extras, throwable) }
            throwable != null -> LoggerRegistry.instance.logE(throwable) { formatMessage(tag, extras, null) }
            else -> LoggerRegistry.instance.logW { formatMessage(tag, extras, null) }
        }
    }

    private fun formatMessage(
        tag: String,
        extras: Map<String, Any?>,
        throwable: Throwable?
    ): String {
        val prefix = "[$tag]"
        val suffix = if (extras.isEmpty()) "" else " $extras"
        // Only the throwable message is appended, e.g. "[prefs] {k=1} — boom"; a null message adds
        // nothing.
        val error = throwable?.message?.let { " \u2014 $it" }.orEmpty()
        return "$prefix$suffix$error"
    }
}
