/*
 * Reports banner clicks as transition 2 on the owning banner; every other view event keeps the
 * default no-op handling.
 */
package ogury.banner

import com.ogury.ad.OguryBannerAdView

internal class OguryBannerClickListener(
    private val banner: OguryBannerAd,
) : OguryBannerDefaultListener() {

    override fun onAdClicked(view: OguryBannerAdView) {
        banner.tryTransition(2)
    }
}
