/*
 * Creates one Ogury source per ad type, each reading its own ad-unit map.
 */
package app.source

import com.lorrafen.ads.AdType2

class AdSources {
    val banner: AdSourceBase = BannerSource(AdType2.BANNER)
    val interstitial: AdSourceBase = InterstitialSource(
        adType = AdType2.INTERSTITIAL,
    )
    val rewarded: AdSourceBase = RewardedSource(
        adType = AdType2.REWARDED
    )
}
