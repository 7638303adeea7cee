package logging

/** Log of the ad networks' initialization. */
object InitLog : LogWrapper("Init", "com.lorrafen.ads.init") {
    val log: LogWrapper get() = this
}
