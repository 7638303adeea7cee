package app.analytics

import app.logging.LogWrapper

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
    }
}
