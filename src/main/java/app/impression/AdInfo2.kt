/*
 * Describes one ad impression as read-only properties, joining the AdInfo fields with analytics
 * listening and adding cost basis, timing and ad unit details.
 */
package app.impression

import analytics.listener.AnalyticsListener2
import android.os.Bundle
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork

/** [AdInfo] with the network, pricing and timing details of an impression. */
interface AdInfo2 : AdInfo, AnalyticsListener2 {
    override val id: ImpressionId
    override val network: AdNetwork
    override val networkPlacement: String?
    override val adSource: String?
    override val price: Double
    override val revenue: DoubleBox?
    val costBasis: DoubleBox?
    val timestamp: Long
    val expiresAt: Long
    override val extras: Bundle
    override val creativeId: String?
    val unitId: String
        /**
         * Throws IllegalStateException when adUnitId is null, so read unitId only where an ad unit
         * id is set.
         */
        @AdUnitId get() = checkNotNull(adUnitId)
    override val isBidding: Boolean
}
