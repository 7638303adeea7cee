package session

import analytics.EventConsumer
import com.lorrafen.analytics.event.Event

/** Sends the ad session events to the analytics hub. */
class SessionLogger(private val analytics: EventConsumer) {
    fun logSessionStart(sessionId: Int, interstitialImpressions: Int, rewardedImpressions: Int) {
        Event.Builder("ad_session_start").apply {
            putValue(sessionId, "session_id")
            putValue(interstitialImpressions, "interstitial_impressions")
            putValue(rewardedImpressions, "rewarded_impressions")
        }.build().send(analytics)
    }
}
