package observer

import app.time.Clock
import logging.AdsLog
import java.util.logging.Level

/** Measures the facade's init window, from its start until the ads config is loaded, and logs it. */
class ConfigObserver(private val clock: Clock) {

    @Volatile
    private var startedAt = 0L

    fun start() {
        startedAt = clock.now()
    }

    fun stop() {
        if (startedAt != 0L && AdsLog.isEnabled) {
            AdsLog.logger.log(Level.INFO, "[AdsManager] config loaded ${clock.now() - startedAt} ms after init start")
        }
    }
}
