/*
 * Turns banner clicks into transition 2 and impressions into transition 1 on the banner ad,
 * ignoring whether each attempt succeeds.
 */
package renmevan

internal class RenmeVanBannerListener(val baseAd: RenmeVanBannerAd) : BaseBannerListener() {
    override fun onAdClick() {
        baseAd.tryTransition(2)
    }

    override fun onAdImpression() {
        baseAd.tryTransition(1)
    }
}
