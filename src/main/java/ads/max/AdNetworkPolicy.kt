/*
 * Holds mutable, process-wide allow-lists and disable-lists of networks for each ad type, and
 * answers whether a network may be used. A MAX format is first mapped to an ad type, and then the
 * matching set is checked. When no type is known, the network must be in all three allow-lists.
 */
package ads.max

import adinit.NetworksInitTracker
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/**
 * Describe policy how to use [AdNetwork]
 */
object AdNetworkPolicy {

    /**
     * All three allow-lists start empty, so until they are assigned only networks limited by
     * consent pass isAllowedForType.
     */
    var bannerNetworks: Set<AdNetwork> = emptySet()
    var interstitialNetworks: Set<AdNetwork> = emptySet()
    var rewardedNetworks: Set<AdNetwork> = emptySet()

    /**
     * Defaults to the adaptive banner provider, and callers may replace it.
     */
    var adSizeProvider: AdSizeProvider = AdaptiveBannerSizeProvider()

    /**
     * While true, DelegatingAdapterParameters reports every adapter as testing.
     */
    var enabled: Boolean = false

    /** Networks that MAX's config turns off for one ad type (the MAX wrapper sets them from its config). */
    var networkDisabledForBanner: Set<AdNetwork> = emptySet()
    var networkDisabledForInterstitial: Set<AdNetwork> = emptySet()
    var networkDisabledForRewarded: Set<AdNetwork> = emptySet()

    /**
     * Picks the disable-set for the given type. This check is separate from isAllowedForType and
     * is not called by it.
     */
    fun isDisabledByMaxExtras(adNetwork: AdNetwork, adType: AdType): Boolean = adNetwork in when (adType) {
        AdType.BANNER -> networkDisabledForBanner
        AdType.INTERSTITIAL -> networkDisabledForInterstitial
        AdType.REWARDED -> networkDisabledForRewarded
    }

    /**
     * With no ad type given, the network must appear in the banner, interstitial and rewarded
     * allow-lists.
     */
    public fun isAllowed(adNetwork: AdNetwork): Boolean {
        return isAllowedForType(adNetwork, adType = null)
    }

    internal fun isAllowedForFormat(adNetwork: AdNetwork, format: MaxAdFormat): Boolean {
        val adType = AdFormatMapper.toAdType(format)
        return isAllowedForType(adNetwork, adType)
    }

    /**
     * A null type, which is also what unmapped MAX formats yield, falls through to the branch that
     * requires all three lists.
     */
    internal fun isAllowedForType(adNetwork: AdNetwork, adType: AdType?): Boolean {
        // A network limited by consent returns true before any allow-list is checked.
        if (NetworksInitTracker.isLimitedByConsent(adNetwork)) {
            return true
        }

        val allow = when (adType) {
            AdType.BANNER -> adNetwork in bannerNetworks
            AdType.INTERSTITIAL -> adNetwork in interstitialNetworks
            AdType.REWARDED -> adNetwork in rewardedNetworks
            // No specific type: the network must be allowed for every type
            else -> adNetwork in bannerNetworks && adNetwork in interstitialNetworks &&
                    adNetwork in rewardedNetworks
        }
        return allow
    }
}
