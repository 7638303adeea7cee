package logging

/** Logs of the network and lifecycle modules. */
object Logs {
    val logWrapper: LogWrapper = LogWrapper("Network", "com.lorrafen.network")

    /** Log of the activity lifecycle tracking. */
    val lifecycle: LogWrapper = LogWrapper("Lifecycle", "com.lorrafen.lifecycle")
}
