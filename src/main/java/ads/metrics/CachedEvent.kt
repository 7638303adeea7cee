/*
 * Carries the ad format and price of an ad that was cached, as one of the events MetricsManager
 * dispatches to RevenueWriter. Equality and hashing use both fields, so two events with the same
 * format and price are equal.
 */
package ads.metrics

import app.value.DoubleBox
import com.lorrafen.ads.AdType2

internal class CachedEvent(
    val adType: AdType2,
    val price: DoubleBox
) : AdError2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is CachedEvent -> {
                (adType == other.adType) &&
                        (price == other.price)
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = adType.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cached(adType=$adType, price=$price)"
    }
}
