/*
 * Reports an opened banner to its ad as a requested state transition.
 */
package dorlevex

import com.google.android.gms.ads.AdListener

internal class BannerOpenListener(
    private val bannerAd: GoogleDorleVexAd
) : AdListener() {

    override fun onAdOpened() {
        bannerAd.tryTransition(2)
    }
}
