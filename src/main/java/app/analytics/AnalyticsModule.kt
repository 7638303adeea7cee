package app.analytics

import logging.LogWrapper
import java.util.logging.Logger

internal class AnalyticsModule(
    name: String,
    packageName: String
) : LogWrapper(name, packageName) {
    companion object {
        /**
         * A single shared instance created on first companion access, tagged with this name and
         * package.
         */
        val instance: AnalyticsModule = AnalyticsModule(
            "AnalyticsModule",
            "com.lorrafen.analytics"
        )

        val logger: Logger get() = instance.logger
    }
}
