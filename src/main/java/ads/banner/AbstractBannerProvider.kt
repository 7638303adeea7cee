/*
 * Base for banner bid adapters that fixes the ad type to banner and holds at most one container
 * listener. Subclasses can read the listener, but only the two final methods below can replace it
 * or clear it.
 */
package ads.banner

import ads.events.AdEventHandler
import ads.units.AdUnit
import app.banner3.BannerContainer2
import app.banner3.BannerHolder
import app.data.model.BaseBidAdapter
import com.lorrafen.ads.AdType2
import app.time.Clock

internal abstract class AbstractBannerProvider<AdUnitT, ProviderT : AdUnit<*>>(
    provider: ProviderT,
    clock: Clock
) : BaseBidAdapter<BannerBaseBidParams, BannerHolder, AdUnitT, ProviderT>(AdType2.BANNER, provider, clock),
    AdEventHandler {

    protected var listener: BannerContainer2? = null
        private set

    final override fun setListener(listener: BannerContainer2) {
        this.listener = listener
    }

    final override fun unregister() {
        listener = null
    }

}
