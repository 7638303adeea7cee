/*
 * Outcome of one auction: a Success holds the winning ad and optional reuse data, and a Fail holds
 * a reason string. Fail extends AuctionResult<Nothing>, so with out variance it fits any ad type.
 */
package ads.postbid.cache

import app.auction.AdModel
import app.banner3.BannerHolder
import app.interstitial.InterstitialAd2
import app.reuse.AdReuseResult
import ads.rewarded2.AdResult
import com.lorrafen.ads.AdNetwork
import java.util.Locale

internal sealed class AuctionResult<out AdT : AdModel> {

    data class Success<AdT : AdModel>(
        val ad: AdT,
        val adNetwork: AdNetwork,
        val adReuse: AdReuseResult<AdT>?
    ) :
        AuctionResult<AdT>() {

        override fun toString(): String {
            // Only these three ad types print their bid network name, uppercased with the ROOT
            // locale; all others print UNKNOWN.
            val networkName = if (ad is BannerHolder || ad is InterstitialAd2 || ad is AdResult) {
                ad.bidInfo.network.networkName.uppercase(Locale.ROOT)
            } else {
                "UNKNOWN"
            }

            return "Success: ${networkName}"
        }
    }

    data class Fail(val error: String) : AuctionResult<Nothing>()

}
