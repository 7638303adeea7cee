/*
 * Adds the GDPR consent state from ConsentController to each event under consent_gdpr_state, and
 * exposes through isEnabled whether that state limits ad consent.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import analytics.listener.ToggleableListener
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.ConsentController
import com.lorrafen.analytics.event.Event

internal class GdprConsentListener(
    private val stateProvider: ConsentController
) : ToggleableListener, AnalyticsListener2 {

    /**
     * True only for PARTIAL or REJECTED; both UNKNOWN and ACCEPTED give false.
     */
    override val isEnabled: Boolean
        get() = stateProvider.state.run { this == AdsConsentState.PARTIAL || this == AdsConsentState.REJECTED }

    override fun onEvent(builder: Event.Builder) {
        // The state is read again here, apart from isEnabled, so each use sees the controller's
        // value at that moment.
        val value = when (stateProvider.state) {
            AdsConsentState.UNKNOWN -> "unknown"
            AdsConsentState.ACCEPTED -> "accepted"
            AdsConsentState.REJECTED -> "rejected"
            AdsConsentState.PARTIAL -> "partial"
        }
        builder.putValue(value, "consent_gdpr_state")
    }
}
