package app.consent2

import consent.module.ConsentModule
import java.util.logging.Level

/** Logs this message to the consent log (the helpers' `"...".logFine()` form). */
internal fun String.logFine() = ConsentModule.log(Level.FINE, this)

internal fun String.logConfig() = ConsentModule.log(Level.CONFIG, this)

internal fun String.logSevere(throwable: Throwable) = ConsentModule.log(Level.SEVERE, this, throwable)
