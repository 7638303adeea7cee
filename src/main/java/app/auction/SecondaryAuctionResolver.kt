package app.auction

import ads.rewarded2.AdResult
import bidding.config.BidConfig
import logging.LogWrapper

/**
 * Implementation of [AuctionResolver] for Rewarded ads type.
 */
internal class SecondaryAuctionResolver(settingsProvider: () -> BidConfig, logger: LogWrapper)
    : AuctionResolver<AdResult>(settingsProvider, logger)
