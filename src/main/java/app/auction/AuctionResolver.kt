/*
 * Chooses one ad from an optional pre-bid ad and an optional mediator outcome. When the bid config
 * is disabled, the mediator outcome passes through unchanged. Otherwise the higher price wins and
 * the loser is destroyed, and whichever side is present serves as the fallback. When neither side
 * yields an ad, the result is a No Fill failure.
 */
package app.auction

import app.ads.loader.AdFetchOutcome
import bidding.config.BidConfig
import logging.LogWrapper

sealed class AuctionResolver<AdT : AdModel>(
    private val settingsProvider: () -> BidConfig,
    private val logger: LogWrapper,
) {

    /**
     * settingsProvider is read on every call, so a config change takes effect on the next resolve.
     */
    fun resolve(preBid: AdT?, mediator: AdFetchOutcome<AdT>?): Result<AdT> {
        // auction disabled: use the mediator result as is
        if (!settingsProvider().isEnabled) {
            return  when (mediator) {
                is AdFetchOutcome.LoadedAd -> Result.success(mediator.ad)
                is AdFetchOutcome.FailedAd -> Result.failure(Exception(mediator.error))
                else -> Result.failure(Exception("Unknown error"))
            }
        }

        // pick the winner between PreBid and Mediator
        val bestAd = if (preBid == null) {
            val loaded = mediator as? AdFetchOutcome.LoadedAd
            logger.info { "[PreBidVsMediatorAuction] PreBid null, use Mediator as fallback: $loaded" }
            loaded?.ad
        } else if (mediator is AdFetchOutcome.LoadedAd) {
            logger.info { "[PreBidVsMediatorAuction] PreBid price: ${preBid.bidInfo.price}, Mediator price: ${mediator.ad.bidInfo.price}" }
            // compare prices
            if (preBid.bidInfo.price > mediator.ad.bidInfo.price) {
                logger.info { "[PreBidVsMediatorAuction] PreBid won with result ${preBid.bidInfo.price}" }
                // PreBid wins !!!
                mediator.ad.destroy()
                preBid
            } else {
                logger.info { "[PreBidVsMediatorAuction] Mediator won with result ${mediator.ad.bidInfo.price}" }
                // MediatorWon
                preBid.destroy()
                mediator.ad
            }
        } else {
            // Reached when the mediator failed or is null, so the pre-bid ad is kept without any
            // price check.
            logger.info { "[PreBidVsMediatorAuction] Mediator null, use PreBid as fallback: $preBid" }
            preBid
        }

        // check if ad was found
        return if (bestAd != null) {
            Result.success(bestAd)
        } else {
            Result.failure(Exception("No Fill"))
        }
    }
}
