/*
 * Maps a MAX ad format to the app's ad type, or to null for formats it doesn't cover.
 */
package ads.max

import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdType

internal object AdFormatMapper {

    fun toAdType(format: MaxAdFormat): AdType? = when {
        format.isAdViewAd -> AdType.BANNER
        format == MaxAdFormat.INTERSTITIAL -> AdType.INTERSTITIAL
        format == MaxAdFormat.REWARDED -> AdType.REWARDED
        // Rewarded interstitials count as interstitials, so the interstitial allow-list governs
        // them.
        format == MaxAdFormat.REWARDED_INTERSTITIAL -> AdType.INTERSTITIAL
        else -> null
    }
}
