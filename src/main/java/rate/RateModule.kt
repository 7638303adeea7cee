package rate

import logging.LogWrapper

/**
 * Logger for the rate feature; one shared instance lives in the companion.
 */
class RateModule(name: String, packageName: String) : LogWrapper(name, packageName) {

    companion object {
        /**
         * JvmField exposes the instance as a plain static field to Java callers.
         */
        @JvmField
        val rateModule = RateModule(
            name = "RateModule",
            packageName = "com.lorrafen.rate"
        )
    }
}
