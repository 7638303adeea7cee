/*
 * Applies a received relay config to the tracker and registers the tracker for heartbeats.
 */
package app.session2

import logs.LogHolder
import java.util.logging.Level

internal class InitConfigCollector(
    private val tracker: SessionRelayTrackerImpl,
) {
    suspend operator fun invoke(
        config: SessionRelayConfig,
    ) {
        tracker.currentConfig = config
        // A tenth of the timeout, so 60000 ms gives 6000 ms.
        tracker.heartbeatIntervalMs = (config.timeoutMs * 0.1).toLong()
        tracker.listener.addListener(tracker)
        LogHolder.log(Level.FINE) { "[SessionRelay] config received. Enabled: ${tracker.currentConfig.timeoutMs != 0L}, config: $config" }
    }
}
