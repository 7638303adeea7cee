/*
 * Describes one LanviTec impression for analytics. Only the ad type name and creative id vary, and
 * every price, time and mediation field is a fixed zero or null. The derived getters just mirror
 * those constants, so expiresAt is 0 + 0 = 0 and costBasis is null. onEvent and fillAnalytics
 * write the same two keys.
 */
package ads.lanvitec

import android.os.Bundle
import app.impression.AdInfo2
import app.impression.BidMediationType
import app.impression.ImpressionId
import app.impression.RandomImpressionId
import app.impression.creativeIdOrUnknown
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

data class LanviTecImpressionData(
    override val adTypeName: String,
    override val creativeId: String?,
    val extraParams: Bundle = Bundle()
) : AdInfo2 {
    override val network: AdNetwork = AdNetwork.LanviTec

    /**
     * Each instance gets a new id, but the id is not a constructor property, so two copies with
     * equal fields still compare equal under data-class equals.
     */
    override val id: ImpressionId = RandomImpressionId()

    override val isNotBanner: Boolean = true

    override val networkPlacement: String = "unknown"

    override val medId: String? = null

    override val mediatorType: BidMediationType? = null

    override val adSource: String? = null

    override val createdAt: Long = 0

    override val timestamp: Long get() = createdAt

    override val adUnitId: String? = null

    override val timeout: Long = 0

    override val expiresAt: Long get() = createdAt + timeout

    override val priceValue: Double = 0.0

    override val price: Double get() = priceValue

    override val floor: DoubleBox? = null

    override val costBasis: DoubleBox? get() = floor

    override val isBidding: Boolean = false

    /**
     * Built from the price on each read, so it is always a box holding zero.
     */
    override val revenue: DoubleBox
        get() = DoubleBox(priceValue)

    override val extras: Bundle
        get() = extraParams

    override fun onEvent(builder: Event.Builder) = fillAnalytics(builder)

    override fun fillAnalytics(builder: Event.Builder) {
        builder.putValue(creativeIdOrUnknown(), "creativeId")
        builder.putValue(adTypeName, "ad_type")
    }
}
