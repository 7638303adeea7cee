package ads.stability

import app.anr.StabilityConfig

class SessionStateCollector(val owner: StabilityTrackerImpl) {

    suspend fun collect(state: StabilityConfig) {
        owner.run {
            this.state = state
            // When always-on, the session monitor starts right away instead of waiting for level
            // 101.
            initialized = state.isAlwaysOn
            if (initialized) {
                sessionMonitor.start()
            }
            if (!lifecycleObserver.configProvider().isEnabled) {
                lifecycleObserver.stop()
            } else {
                lifecycleObserver.start()
            }
            // Stores the ANR killer config so it can be read in a later session.
            settings.lastAnrKillerConfig = owner.state.anrKillerConfig
        }
    }
}
