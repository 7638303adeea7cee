package events

import timber.log.Timber

/** Reports a handled error to the app's log. */
object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        Timber.e(throwable, "Reported error")
    }
}
