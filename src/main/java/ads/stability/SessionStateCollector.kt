/*
 * Applies a new stability config: stores it, starts the main-thread watcher only if background ANR
 * tracking is on, starts or stops the ANR killer according to its config, and saves that killer
 * config.
 */
package ads.stability

import app.anr.StabilityConfig

class SessionStateCollector(val owner: StabilityTrackerImpl) {

    suspend fun collect(state: StabilityConfig) {
        owner.run {
            this.stabilityConfig = state
            isInit = state.trackAnrInBackground
            if (isInit) {
                mainThreadWatcher.startWatching()
            }
            if (!anrKiller.config().isEnabled) {
                anrKiller.stopWatching()
            } else {
                anrKiller.startMonitoringInternal()
            }
            settings.lastAnrKillerConfig = owner.stabilityConfig.anrKillerConfig
        }
    }
}
