package ads.stability

/**
 * Installs an [UncaughtHandler] for [owner] as the global uncaught exception handler,
 * handing it the handler that was installed before.
 */
class UncaughtHandlerInstaller(
    val owner: StabilityTrackerImpl,
) {

    /**
     * Installs the uncaught exception handler globally.
     */
    fun install() {
        // Saved before replacing, so the new handler can still pass exceptions on to it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            UncaughtHandler(
                owner,
                defaultHandler
            )
        )
    }
}
