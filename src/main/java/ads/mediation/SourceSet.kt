/*
 * Holds one ad source per format, each tagged with its matching AdType2.
 */
package ads.mediation

import com.lorrafen.ads.AdType2

internal class SourceSet {

    val interstitial = InterstitialSource(AdType2.INTERSTITIAL)
    val rewarded = RewardedSource(AdType2.REWARDED)
    val banner = BannerSource(AdType2.BANNER)

}
