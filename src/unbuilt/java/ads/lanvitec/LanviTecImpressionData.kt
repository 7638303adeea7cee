package ads.lanvitec

import android.os.Bundle
import app.impression.AdInfo
import app.impression.BidMediationType
import app.impression.ImpressionId
import app.impression.RandomImpressionId
import app.impression.creativeIdOrUnknown
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

/**
 * Cross-promo impressions carry no price, placement, mediation or timing data, so those members
 * are fixed defaults.
 */
data class LanviTecImpressionData(
    override val analyticsAdType: String,
    override val creativeId: String?,
    val extraParams: Bundle = Bundle()
) : AdInfo {
    override val network: AdNetwork = AdNetwork.LanviTec

    /**
     * A new random id per instance, and it is not a constructor property, so two equal-looking
     * instances still differ in id.
     */
    override val id: ImpressionId = RandomImpressionId()

    override val isEnabled: Boolean = true

    override val networkPlacement: String = "unknown"

    override val medId: String? = null

    override val mediatorType: BidMediationType? = null

    override val adSource: String? = null

    override val timestamp: Long = 0

    override val adTag: String? = null

    override val ttl: Long = 0

    override val revenue: Double = 0.0

    override val bidPrice: DoubleBox? = null

    /**
     * Built from revenue on each read, so it is always a box holding zero.
     */
    override val price: DoubleBox
        get() = DoubleBox(revenue)

    override val bundle: Bundle
        get() = extraParams

    override fun fillEventParams(builder: Event.Builder) {
        // Falls back through creativeIdOrUnknown when creativeId is null.
        builder.putValue(creativeIdOrUnknown, "creativeId")
        builder.putValue(analyticsAdType, "ad_type")
    }
}
