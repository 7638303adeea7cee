/*
 * Adds the ad consent state held by AgapConsentManager to each event, as a lowercase word under
 * consent_agap_state.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import consent7.AgapConsentManager
import app.consent.gdpr.AdsConsentState

internal class AgapConsentListener(
    private val stateProvider: AgapConsentManager
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        // The when has no else branch, so any new AdsConsentState value must be mapped here before
        // this compiles.
        val value = when (stateProvider.state) {
            AdsConsentState.UNKNOWN -> "unknown"
            AdsConsentState.ACCEPTED -> "accepted"
            AdsConsentState.REJECTED -> "rejected"
            AdsConsentState.PARTIAL -> "partial"
        }
        builder.putValue(value, "consent_agap_state")

    }
}
