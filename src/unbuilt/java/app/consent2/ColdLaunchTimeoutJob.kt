/*
 * Waits for lifecycle code 101 from the session tracker, then reports a session start and opens a
 * cold launch window. If consent is still incomplete 3000 ms later, it finishes the start check
 * without a region result.
 */
package app.consent2

import app.agate.AgateEvent
import app.session.SessionTracker
import consent.module.ConsentModule
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.util.logging.Level

private class ColdLaunchTimeoutJob(
    private val sourceFlow: SessionTracker,
    private val manager: ConsentManagerImpl
) {
    suspend fun run() {
        // Wait for the first lifecycle event with code 101.
        sourceFlow.getLifecycleFlow()
            .filter { it == 101 }
            .first()
        val agateController = manager.agateController
        // The session start is reported to the Agate controller before the launch window is
        // dispatched.
        agateController.onEvent(AgateEvent.OnSessionStart(false))
        manager.launchWindowFeature.dispatch(LaunchWindowFeature.LaunchEvent.ColdLaunch)
        // This delay has the same length as the ColdLaunch window in LaunchWindowFeature.
        delay(3000L)
        if (!manager.completionSignal.isConsentComplete()) {
            val logWrapper = ConsentModule.logWrapper()
            if (logWrapper.enabled) {
                logWrapper.logger.log(Level.CONFIG) { "[ConsentManager] Cold launch timeout 3000 sec. Use old values" }
            }
            // Null is passed as the region request, and completeStartCheck(true) then ends the
            // start check using previously stored values.
            manager.applyRegionRequest(null)
            manager.completeStartCheck(true)
        }
    }
}
