/*
 * Turns each bidding attempt into an "ad_attempt_multiadunit" event. The event holds the
 * impression id fields, the ad type name, the mode only when it is 5, and the bidding data as
 * JSON, and it is passed to the event consumer.
 */
package app.analytics.bidding

import analytics.EventConsumer
import app.bidding2.BiddingAttemptDataImpl
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson

class CyvoNorAnalytics(
    private val analytics: EventConsumer
) : CyvoNorListener {

    private val gson: Gson by lazy {
        Gson()
    }

    override fun track(cyvoNorData: BiddingAttemptDataImpl) {
        val builder = Event.Builder(
            "ad_attempt_multiadunit",
            false,
            false
        )
        cyvoNorData.impressionId.onEvent(builder)
        builder.putValue(cyvoNorData.adType.name, "ad_type")

        // the mode parameter is only reported for mode 5
        if (cyvoNorData.mode == 5) {
            builder.putInt(cyvoNorData.mode, "mode")
        }
        // A Gson created on first use serializes the whole bidding object by reflection, so its
        // field names become the JSON keys.
        builder.putValue(gson.toJson(cyvoNorData.bidding), "bidding")
        analytics.track(builder.build())
    }
}
