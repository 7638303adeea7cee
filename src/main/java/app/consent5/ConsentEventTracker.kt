package app.consent5

import analytics.AnalyticsTracker
import analytics.consent.CompositeConsentListener
import com.lorrafen.analytics.event.Event
import consent.link.GdprLinkTrackerImpl

/**
 * Builds each consent analytics event from the listener's shared parameters plus an action and,
 * where given, a state, then sends it through the tracker.
 */
internal class ConsentEventTracker(
    val consentInfoProvider: CompositeConsentListener,
    val sender: AnalyticsTracker
) :
    GdprLinkTrackerImpl(consentInfoProvider, sender), ConsentEvents {

    /**
     * Maps the tri-state consent to the analytics "state" value: true is all accepted, false all
     * rejected, null partial.
     */
    private val Boolean?.stateName: String
        get() = when (this) {
            true -> "all accepted"
            false -> "all rejected"
            null -> "partial"
        }

    override fun acceptAll(state: Boolean?) {
        Event.Builder("gdpr_ads_preferences_action", false, false)
            .apply {
                // Shared consent parameters go in first, so the action and state written after
                // them win on any key clash.
                consentInfoProvider.onEvent(this)
                putValue("accept_all", "action")
                putValue(state.stateName, "state")
            }
            .build()
            .send(sender)
    }

    override fun setConsentChoice(state: Boolean?, accept: Boolean) {
        Event.Builder("gdpr_ads_preferences_action", false, false)
            .apply {
                consentInfoProvider.onEvent(this)
                putValue(if (accept) "accept" else "reject", "action")
                putValue(state.stateName, "state")
            }
            .build()
            .send(sender)
    }

    override fun acceptPartners(state: Boolean?, accept: Boolean) {
        Event.Builder("gdpr_ads_partners_action", false, false)
            .apply {
                consentInfoProvider.onEvent(this)
                putValue(if (accept) "accept" else "reject", "action")
                putValue(state.stateName, "state")
            }
            .build()
            .send(sender)
    }

    /**
     * The learn_more event carries no state value, unlike the other preference actions.
     */
    override fun learnMore() {
        Event.Builder("gdpr_ads_preferences_action", false, false)
            .apply {
                consentInfoProvider.onEvent(this)
                putValue("learn_more", "action")
            }
            .build()
            .send(sender)
    }

    override fun saveAndExit(state: Boolean?) {
        Event.Builder("gdpr_ads_preferences_action", false, false)
            .apply {
                consentInfoProvider.onEvent(this)
                putValue("save_and_exit", "action")
                putValue(state.stateName, "state")
            }
            .build()
            .send(sender)
    }
}
