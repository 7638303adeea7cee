/*
 * Forwards each banner click to its BidMachineBannerAd as transition 2.
 */
package app.bidmachine

import io.bidmachine.banner.e_2

internal class BannerClickListener(
    private val bannerAd: BidMachineBannerAd
) : io.bidmachine.banner.f_2() {
    override fun onAdClicked(ad: e_2) {
        bannerAd.tryTransition(2)
    }
}
