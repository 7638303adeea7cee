/*
 * Holds one shared logger instance built with a fixed name and tag.
 */
package attribution

import logging.LogWrapper

class AttributionModule(name: String, tag: String) : LogWrapper(name, tag) {
    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val module = AttributionModule(
            "AttributionModule",
            "com.lorrafen.attribution"
        )
    }
}
