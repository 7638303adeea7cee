package logs

import logging.LogWrapper

/** Log of the app's identification (ids, app id from the manifest). */
object IdentificationLog : LogWrapper("Identification", "com.lorrafen.identification") {
    val log: LogWrapper get() = this
}
