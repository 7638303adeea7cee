package ads.banner.cycle

import app.banner3.BannerHolder
import app.impression.AdInfo2
import app.value.DoubleBox
import listener.BannerCycleListener
import rz.k1_2

/**
 * Read and control surface of a banner cycle: loading flags, current banner and ad info.
 */
interface BannerCycleState {
    val scope: k1_2
    val banner: BannerHolder?
    val isLoading: Boolean
    val isPrecached: Boolean
    val isExpired: Boolean
    val isMediatorReady: Boolean
    val adInfo: AdInfo2?

    fun cancelLoad()
    fun isAllowed(placement: String?): Boolean
    fun setListener(listener: BannerCycleListener)
    /**
     * force is passed alongside the flag, which lets a caller make the change unconditionally.
     */
    fun setLoading(isLoading: Boolean, force: Boolean)
    fun setPlacement(placement: String)
    fun setPrebid(prebid: DoubleBox?)
}
