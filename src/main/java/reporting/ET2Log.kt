package reporting

import timber.log.Timber

/** Reports an error that the program survives (a non-fatal) to the app's log. */
object ET2Log {

    @JvmStatic
    fun report(error: Throwable) = Timber.e(error)
}
