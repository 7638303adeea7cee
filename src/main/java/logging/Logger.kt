package logging

import timber.log.Timber

/** The game's text log, written through Timber. */
object Logger {
    @JvmStatic fun log(message: String) = Timber.d(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun error(message: String) = Timber.e(message)
    @JvmStatic fun error(throwable: Throwable) = Timber.e(throwable)
    @JvmStatic fun logException(throwable: Throwable) = Timber.e(throwable)
}
