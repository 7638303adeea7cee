package config5

import analytics.batch.EventRegistrar
import analytics.ets3.EtsTrackerModule
import app.ets.EtsConnectionManager
import logging.LogWrapper

/**
 * What the ETS trackers of one process share: their log, the register controller the last tracker
 * built, and one connection client to the ETS server.
 */
internal object SdkGlobals {

    val module = Module()

    @Volatile
    var client: EtsConnectionManager? = null

    class Module {
        val log: LogWrapper = EtsTrackerModule
        lateinit var registerEventController: EventRegistrar
    }
}
