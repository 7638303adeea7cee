/*
 * Describes a shown ad: its format, the revenue to record, and an optional bid price and raw
 * revenue. MetricsManager turns each instance into an ImpressionWriter, which stores the revenue
 * and, for interstitials, picks a price from rawRevenue or bidPrice.
 */
package ads.metrics

import app.value.DoubleBox
import com.lorrafen.ads.AdType2

internal class ImpressionEvent(
    val adType: AdType2,
    val revenue: DoubleBox,
    val bidPrice: DoubleBox?,
    val rawRevenue: DoubleBox?
) : AdError2 {

    /**
     * For callers without a separate bid price: bidPrice is null and rawRevenue reuses the revenue
     * box, so an interstitial records the revenue itself as its price when it is non-negative.
     */
    constructor(adType: AdType2, revenue: DoubleBox) : this(adType, revenue, null, revenue)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is ImpressionEvent ->
                (adType == other.adType) &&
                        (revenue == other.revenue) &&
                        (bidPrice == other.bidPrice) &&
                        (rawRevenue == other.rawRevenue)

            else -> false
        }
    }

    /**
     * Null bidPrice or rawRevenue each add 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = adType.hashCode()
        result = 31 * result + revenue.hashCode()
        result = 31 * result + (bidPrice?.value?.hashCode() ?: 0)
        result = 31 * result + (rawRevenue?.value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Impression(adType=$adType, revenue=$revenue, bidPrice=$bidPrice, rawRevenue=$rawRevenue)"
    }
}
