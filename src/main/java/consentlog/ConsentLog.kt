package consentlog

import logging.LogWrapper

/** Log of the consent modules. */
object ConsentLog : LogWrapper("Consent", "com.lorrafen.consent2") {
    val log: LogWrapper get() = this
    val instance: LogWrapper get() = this
    val wrapper: LogWrapper get() = this
}
