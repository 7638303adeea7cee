/*
 * For each state received, it marks a new session on the tracker and then resets its counters,
 * ignoring the state's value.
 */
package ads.config3

import app.session2.SessionState

class NewSessionHandler(
    private val component: AdsManagerComponent
) {
    suspend operator fun invoke(state: SessionState) {
        component.sessionTracker.onNewSession()
        component.sessionTracker.resetCounters()
    }
}
