package amazon

import ads.config4.AuctionConfigHolder

/**
 * One Amazon pre-bid or post-bid setting: on/off with its auction settings.
 */
interface AmazonBidConfig : AuctionConfigHolder {

    /** The APS slot the bid is asked for. */
    val slotUuid: String
}
