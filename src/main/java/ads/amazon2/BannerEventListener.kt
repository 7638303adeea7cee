/*
 * Turns SDK click and open callbacks into transition attempts on the owning ad and ignores whether
 * they succeed.
 */
package ads.amazon2

import android.view.View

internal class BannerEventListener(
    private val owner: AmazonBannerAd
) : AbstractAmazonBannerListener() {

    override fun onAdClicked(adView: View?) {
        owner.tryTransition(2)
    }

    override fun onAdOpen(adView: View?) {
        owner.tryTransition(1)
    }
}
