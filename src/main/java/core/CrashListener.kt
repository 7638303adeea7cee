package core

/** Told of an uncaught exception before the previous default handler runs. */
fun interface CrashListener {
    fun onAppCrashed(thread: Thread, throwable: Throwable)
}
