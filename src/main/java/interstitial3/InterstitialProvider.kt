/*
 * Interstitial form of BidAdapter, binding its params to InterstitialBidParams and its result to
 * InterstitialAd.
 */
package interstitial3

import app.data.model.BidAdapter
import app.interstitial.InterstitialAd

internal interface InterstitialProvider : BidAdapter<InterstitialBidParams, InterstitialAd>
