package logging

/** Log of the network module. */
object Logs {
    val logWrapper: LogWrapper = LogWrapper("Network", "com.lorrafen.network")
}
