package rateevents

import events.AnalyticsEvent
import rate3.RatePreferences

/** The rate dialog's record: its analytics events and the player's "rated" mark. */
internal class RateRepository(private val prefs: RatePreferences) {

    /** Sends [event] with the config version that showed the dialog. */
    fun trackEvent(event: RatePopupEvent, version: String) {
        AnalyticsEvent(event.name).send { it.put("version", version) }
    }

    fun markRated() = prefs.markRated()
}
