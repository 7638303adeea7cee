package logging

/** Log of the ads modules. */
object AdsLog : LogWrapper("Ads", "com.lorrafen.ads") {
    val log: LogWrapper get() = this
    val Instance: LogWrapper get() = this
}

/** The ads log under the name other builds of the code use. */
typealias AdsLogging = AdsLog
