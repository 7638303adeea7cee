package app.admob3

import com.google.android.gms.ads.AdListener

/**
 * Banner ad listener that moves the banner to state 2 when the ad is opened.
 */
internal class BannerAdListener2(
    private val owner: AdMobBannerBid
) : AdListener() {

    /**
     * Opening the ad, e.g. after a click, moves the banner into state 2.
     */
    override fun onAdOpened() {
        owner.tryTransition(2)
    }
}
