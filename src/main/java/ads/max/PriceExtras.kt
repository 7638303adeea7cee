/*
 * Extension helpers that pass price and Amazon bid data into MAX ads through extra parameters.
 * Each setPrice writes the price as text under the same key for interstitial, rewarded and banner
 * ads. A null price passes null.
 */
package ads.max

import app.ads.amazon.AdResponse2
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import maxbanner.MaxBannerView

internal object PriceExtras {

    /**
     * Each result kind gets its own key: a failure carries the error and a success carries the
     * response.
     */
    fun AdResponse2.toExtraPair(): Pair<String, Any?> = when (this) {
        is AdResponse2.Fail -> "amazon_ad_error" to adError
        is AdResponse2.Success -> "amazon_ad_response" to adResponse
    }

    fun MaxInterstitialAd.setPrice(price: Double?) {
        setExtraParameter("jC7Fp", price?.toString())
    }

    fun MaxRewardedAd.setPrice(price: Double?) {
        setExtraParameter("jC7Fp", price?.toString())
    }

    fun MaxBannerView.setPrice(price: Double?) {
        setExtraParameter("jC7Fp", price?.toString())
    }
}
