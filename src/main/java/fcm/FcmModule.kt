/*
 * Exposes one shared FcmModule, a LogWrapper built with fixed module and package identifiers.
 */
package fcm

import logging.LogWrapper

class FcmModule(
    moduleId: String,
    packageName: String
) : LogWrapper(moduleId, packageName) {

    companion object {
        val instance: FcmModule = FcmModule("FcmModule", "com.example.fcm")
    }
}
