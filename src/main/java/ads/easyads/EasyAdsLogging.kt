/*
 * Provides a logger whose level changes also go to the SDK logging, consent, mediator, pre-bid and
 * post-bid partner, banner, interstitial and rewarded loggers, so one call sets the verbosity of
 * all of them.
 */
package ads.easyads

import ads.source.EasyRewardedSource
import app.interstitial3.InterstitialAdUnit
import banner.BannerType
import bidding.PostBidPartner
import bidding.PreBidPartner
import sdk.SdkLogging
import consent5.ConsentSdkInfo
import logging.LogWrapper
import mediator.MediatorDescriptor
import java.util.logging.Level

internal object EasyAdsLogging : LogWrapper("EasyAds", "com.lorrafen.ads") {
    override fun setLevel(level: Level) {
        // The object's own level is set first, then each listed logger gets the same level in
        // turn.
        super.setLevel(level)
        SdkLogging.setLevel(level)
        ConsentSdkInfo.adsConsent.setLevel(level)
        MediatorDescriptor.EASY_MEDIATOR.setLevel(level)
        PreBidPartner.setLevel(level)
        PostBidPartner.setLevel(level)
        BannerType.easyBanner.setLevel(level)
        InterstitialAdUnit.EASY_INTER.setLevel(level)
        EasyRewardedSource.EASY_REWARDED.setLevel(level)
    }
}
