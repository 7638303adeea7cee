package app.inmobi.banner

import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

/**
 * Listener for banner click events
 *
 * @property ad - related [InMobiBannerAd]
 */
internal class InMobiClickListener(private val ad: InMobiBannerAd) : BannerAdEventListener() {

    override fun onAdClicked(banner: InMobiBanner, map: MutableMap<Any, Any>?) {
        // Click events move the ad to state 2; show moves it to state 1.
        ad.tryTransition(2)
    }
}
