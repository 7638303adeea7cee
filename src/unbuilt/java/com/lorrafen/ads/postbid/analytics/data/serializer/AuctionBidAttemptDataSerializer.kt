/*
 * Serializes an AuctionBidAttemptData as a JSON array with one element per bid, in the order of
 * data.bids. Each element is converted as a BidAttempt by a Gson built by GsonFactory.
 */
package com.lorrafen.ads.postbid.analytics.data.serializer

import auction.bid.AuctionBidAttemptData
import auction.bid.BidAttempt
import app.data.model.Bidder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.ads.config.BidType
import java.lang.reflect.Type

/**
 * Bid attempts serializer for report data.
 */
internal class AuctionBidAttemptDataSerializer(
    override val type: BidType
) : JsonSerializer<AuctionBidAttemptData>, Bidder {

    /**
     * The Gson is built on the first serialize call and then reused for every later call.
     */
    private val gson: Lazy<Gson> = lazy { GsonFactory.create() }

    override fun serialize(
        data: AuctionBidAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        JsonArray().apply {
            // An empty bids list yields an empty array.
            data.bids.forEach { bid ->
                add(gson.value.toJsonTree(bid, BidAttempt::class.java))
            }
        }
}
