package ads.lifecycle

import app.auction.AdConfig2
import app.auction.AdModel

/**
 * A manager holding several loadable ads, looked up by placement name.
 */
interface AdPool<Ad : AdModel, Config : AdConfig2, LoadState> : AdManager<Config> {
    val ads: Collection<Ad>

    fun containsPlacement(placement: String): Boolean
    /**
     * Null when no ad in the pool serves the given placement.
     */
    fun getAd(placement: String): LoadableAd<Ad, Config, LoadState>?
}
