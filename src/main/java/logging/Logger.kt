package logging

import timber.log.Timber

/** The game's log, written through Timber. */
object Logger {
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun error(error: Throwable) = Timber.e(error)

    @JvmStatic
    fun logException(error: Throwable) = Timber.e(error)
}
