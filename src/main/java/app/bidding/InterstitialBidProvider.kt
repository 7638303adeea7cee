package app.bidding

import com.lorrafen.ads.AdType
import app.ads.config.BidType
import app.config2.AdsConfigDto
import java.util.SortedMap

/**
 * StrategyProvider that generates Google Ad Manager Interstitial bid config
 */
class InterstitialBidProvider(adType: AdType): BaseBidProvider(adType){

    /**
     * Return prices correct for selected adType
     * @see AdType
     */
    override fun getPrices(config: AdsConfigDto?, bidType: BidType): SortedMap<Double, String>?
        = config?.findAdResponse(bidType)?.interAdUnitIds

}
