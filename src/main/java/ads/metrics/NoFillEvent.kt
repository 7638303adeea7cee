/*
 * Marks that a request for an ad format returned no ad. Instances with the same format are equal,
 * and MetricsManager turns each into a SessionCountWriter, which counts only interstitial
 * no-fills.
 */
package ads.metrics

import com.lorrafen.ads.AdType2

internal class NoFillEvent(val adType: AdType2) : AdError2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is NoFillEvent -> {
                (adType == other.adType)
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return adType.hashCode()
    }

    override fun toString(): String {
        return "NoFill(adType=$adType)"
    }
}
