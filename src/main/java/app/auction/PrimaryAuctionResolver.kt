package app.auction

import app.interstitial.InterstitialAd2
import bidding.config.BidConfig
import logging.LogWrapper

/**
 * Implementation of [AuctionResolver] for Interstitial ads type.
 */
internal class PrimaryAuctionResolver(settingsProvider: () -> BidConfig, logger: LogWrapper)
    : AuctionResolver<InterstitialAd2>(settingsProvider, logger)
