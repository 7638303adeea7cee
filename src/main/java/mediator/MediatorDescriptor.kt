package mediator

import logging.LogWrapper

/**
 * Custom LogWrapper for mediator
 */
class MediatorDescriptor(
    shortName: String,
    fullName: String
) : LogWrapper(shortName, fullName) {

    /**
     * One shared descriptor, so every mediator log line carries the same short and full name.
     */
    companion object {
        /**
         * LogWrapper for the mediator
         */
        @JvmField
        val EASY_MEDIATOR =
            MediatorDescriptor("EasyMediator", "com.lorrafen.ads.mediator")
    }
}
