package ads.banner

import app.banner.AdaptiveEnabledCheck
import app.banner.AdaptiveType
import app.banner.BannerHeightController
import app.banner3.BannerHolder

/** A loaded banner, as the banner cycles name it. */
typealias Banner = BannerHolder

/** Whether the banner is on screen: shown (1) or clicked (2), not loaded or destroyed. */
fun BannerHolder.isShowing(): Boolean = getStateFlow().value.let { it == 1 || it == 2 }

/**
 * Loads the banner's size into its events: the adaptive type of the banner size when the banner's
 * network is sized adaptively, else the standard size.
 */
internal fun BannerHolder.loadBanner(sizing: BannerHeightController): AdaptiveType =
    if (AdaptiveEnabledCheck(sizing, impressionData.network)()) sizing.size.adaptiveType else AdaptiveType.STANDARD
