/*
 * Single shared LogWrapper object; CONSENT, instance and logWrapper() all hand back this same
 * object.
 */
package consent.module

import logging.LogWrapper

internal object ConsentModule : LogWrapper(
    name = "ConsentModule",
    packageName = "com.lorrafen.consent2"
) {
    val CONSENT: LogWrapper get() = this
    val instance: LogWrapper get() = this
    fun logWrapper(): LogWrapper = this
}
