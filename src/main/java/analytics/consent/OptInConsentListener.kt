/*
 * Adds the opt-in consent status from GdprConsentManager to each event under consent_optin_state,
 * as unknown, accepted or rejected.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import consent.GdprConsentManager
import consent.ConsentStatus

internal class OptInConsentListener(
    private val stateProvider: GdprConsentManager
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        // The when has no else branch, so any new ConsentStatus value must be mapped here before
        // this compiles.
        val value = when (stateProvider.state) {
            ConsentStatus.UNKNOWN -> "unknown"
            ConsentStatus.ACCEPTED -> "accepted"
            ConsentStatus.REJECTED -> "rejected"
        }
        builder.putValue(value, "consent_optin_state")
    }
}
