package billing4

import logging.LogWrapper

/**
 * Logger for the billing module, exposed as a static field for Java callers.
 */
class BillingLogger(
    loggerName: String,
    tag: String
) : LogWrapper(loggerName, tag) {

    companion object {
        @JvmField
        val logger = BillingLogger("BillingModule", "com.lorrafen.billing")

        /** The same log, under the name the Unity plug-in reads. */
        val log: BillingLogger get() = logger
    }
}
