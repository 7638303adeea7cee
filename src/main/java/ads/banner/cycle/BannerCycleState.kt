/*
 * Declares what a banner load cycle offers its callers: views of the current banner, its ad info
 * and a shared flow, yes-or-no state checks, and setters that steer the next load or cancel the
 * current one.
 */
package ads.banner.cycle

import ads.config.BannerConfigImpl
import app.banner3.BannerHolder
import app.impression.AdInfo2
import app.value.DoubleBox
import kotlinx.coroutines.flow.SharedFlow

internal interface BannerCycleState {
    fun getScope(): SharedFlow<Any?>
    fun getBanner(): BannerHolder?
    val isLoading: Boolean
    fun isPrecached(): Boolean
    fun isExpired(): Boolean
    fun isMediatorReady(): Boolean
    fun getAdInfo(): AdInfo2?

    fun cancelLoad()
    fun isAllowed(placement: String?): Boolean
    fun setListener(listener: BannerConfigImpl)
    fun setLoading(isLoading: Boolean, force: Boolean)
    fun setPlacement(placement: String)
    fun setPrebid(prebid: DoubleBox?)
}
