package ads.lifecycle

import app.impression.ImpressionId
import app.interstitial.InterstitialAd2
import app.mediator.auction.AdLoader2
import app.auction.AdConfig2
import app.auction.AdModel

/**
 * Type parameters tie one loaded ad to the pool and config it belongs to; LoadCycleState is not
 * used by any member here.
 */
interface LoadableAd<Ad : AdModel, Config : AdConfig2, LoadCycleState> :
    AdManager<Config> {

    val id: ImpressionId
    val adLoader: AdLoader2<*, *>
    val loadError: InterstitialAd2?

    fun isReady(): Boolean
    fun isLoading(): Boolean
    fun isCached(): Boolean
}
