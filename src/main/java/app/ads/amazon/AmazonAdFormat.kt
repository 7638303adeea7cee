package app.ads.amazon

/**
 * The ad formats an Amazon bid is asked for; each picks its slot size and the ad type whose MAX
 * extras may turn Amazon off.
 */
enum class AmazonAdFormat {
    BANNER,
    INTERSTITIAL,
    INTERSTITIAL_VIDEO,
    REWARDED,
}
