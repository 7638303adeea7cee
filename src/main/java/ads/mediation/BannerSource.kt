/*
 * Supplies the banner instance id map for the requested bid stage, letting the base class build
 * banner bid configs. It returns null when the ads config or that stage's settings are absent.
 */
package ads.mediation

import app.ads.config.BidType
import app.config2.AdsConfigDto
import com.lorrafen.ads.AdType2
import java.util.NavigableMap

/**
 * Source responsible for banner mediation wrapper.
 */
internal class BannerSource(adFormat: AdType2) :
    AbstractAdSource(adFormat = adFormat) {

    override fun getBidderMap(
        adsConfig: AdsConfigDto?,
        bidType: BidType
    ): NavigableMap<String, String>? {
        return adsConfig?.let { config ->
            selectBidInfo(adsConfig = config, bidType = bidType)?.bannerInstanceIds
        }
    }

}
