/*
 * Reads the interstitial ad unit id and extra params from the selected bid section. A missing
 * section gives an empty id, which createAdConfig treats as disabled.
 */
package ads.config2

import app.ads.config.BidType
import app.config2.AdsConfigDto
import com.lorrafen.ads.AdType2

internal class InterstitialConfig(
    adFormat: AdType2
) : AdNetworkConfig(adFormat) {
    override fun getPlacementId(config: AdsConfigDto?, bidType: BidType): String {
        return config?.findConfig(bidType)?.interAdUnit.orEmpty()
    }

    override fun getPlacementParams(config: AdsConfigDto?, bidType: BidType): Map<String, String> {
        return config?.findConfig(bidType)?.interExtraParams ?: emptyMap()
    }

}
