/*
 * Turns one auction's attempt data into a single analytics event and dispatches it to the
 * EventConsumer. The event name depends only on the bid type: PRE_BID gives "ad_attempt_prebid"
 * and any other type gives "ad_attempt_postbid". The event carries the impression id's fields, the
 * ad type, the timeout as "tmax", the ad unit when known and the whole data serialized as JSON.
 */
package auction.attempt

import app.ads.config.BidType
import app.data.model.Bidder
import auction.bid.AuctionBidAttemptData
import com.lorrafen.analytics.event.Event
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import analytics.EventConsumer

internal class AuctionReporter(
    private val auctionType: BidType,
    private val analytics: EventConsumer,
    private val adUnitId: String?
) : Bidder {

    /**
     * Built on the first send; Gson renames fields to lower case with underscores, so a field such
     * as impressionId becomes impression_id.
     */
    private val gson: Gson by lazy {
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    override val bidType: BidType
        get() = throw NullPointerException()

    fun sendAttempt(data: AuctionBidAttemptData) {
        val name = if (auctionType == BidType.PRE_BID) {
            "ad_attempt_prebid"
        } else {
            "ad_attempt_postbid"
        }

        val event = Event.Builder(name)
            .apply {
                // The impression id adds its own fields to the builder.
                data.impressionId.onEvent(this)
            }.apply {
                putValue(data.adType, "ad_type")
            }
            .apply {
                bundle.putLong("tmax", data.auctionTimeout)
                // The "adunit" value is added only when an ad unit id was provided.
                adUnitId?.apply {
                    putValue(this, "adunit")
                }
            }
            .apply {
                putValue(gson.toJson(data, AuctionBidAttemptData::class.java), "auction")
            }

        event.build().dispatch(analytics)
    }

}
