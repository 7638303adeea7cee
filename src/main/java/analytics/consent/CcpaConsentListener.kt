/*
 * Adds the do-not-sell state from CcpaManager to each event under consent_ccpa_state, as unknown,
 * accepted or rejected.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import consent.ccpa.CcpaManager
import consent.ccpa.DoNotSellState

internal class CcpaConsentListener(
    private val stateProvider: CcpaManager
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        // The state is read from CcpaManager on every call and is not stored here.
        val value = when (stateProvider.state) {
            DoNotSellState.UNKNOWN -> "unknown"
            DoNotSellState.ACCEPTED -> "accepted"
            DoNotSellState.REJECTED -> "rejected"
        }
        builder.putValue(value, "consent_ccpa_state")
    }
}
