/*
 * Adds the easy-consent state from EasyConsentProvider to each event under consent_easy_state.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import app.consent.easy.EasyConsentProvider
import app.consent.easy.EasyConsentState

internal class EasyConsentListener(
    private val stateProvider: EasyConsentProvider
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        // EasyConsentState has only two values here, so this key never carries rejected.
        val value = when (stateProvider.state) {
            EasyConsentState.UNKNOWN -> "unknown"
            EasyConsentState.ACCEPTED -> "accepted"
        }
        builder.putValue(value, "consent_easy_state")
    }
}
