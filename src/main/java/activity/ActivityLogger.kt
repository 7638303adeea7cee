package activity

import ads.easyads.EasyAdsLogging
import analytics.EventConsumer
import java.util.logging.Level

/** Logs the activities the ads see resumed (analytics is kept for the events that carry the screen). */
class ActivityLogger(@Suppress("unused") private val analytics: EventConsumer) {
    fun logResumed(name: String, count: Int) {
        EasyAdsLogging.log(Level.FINE) { "Activity resumed: $name ($count this run)" }
    }
}
