package analytics.ets.logger

import analytics.ets3.EtsTrackerModule
import logging.LogWrapper

/** The ETS tracker's log. */
internal object EtsLog {
    val log: LogWrapper = EtsTrackerModule
}
