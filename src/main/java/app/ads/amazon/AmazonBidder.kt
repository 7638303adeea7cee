/*
 * Ad wrapper with Amazon config that fetches a bid for a format and slot.
 */
package app.ads.amazon

import adinit.AdWrapper
import ads.amazon.AmazonConfig

interface AmazonBidder : AdWrapper<AmazonConfig> {

    suspend fun loadBid(format: AmazonAdFormat, slotId: String): Any

}
