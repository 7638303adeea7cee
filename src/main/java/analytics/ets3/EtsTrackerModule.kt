/*
 * A singleton LogWrapper set up with a fixed name and package name.
 */
package analytics.ets3

import logging.LogWrapper

object EtsTrackerModule : LogWrapper(
    name = "EtsTrackerModule",
    packageName = "com.lorrafen.analytics.ets"
)
