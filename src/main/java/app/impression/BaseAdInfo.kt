/*
 * Holds the fixed data of one ad impression and writes it into an analytics event. Constructor
 * values back the AdInfo2 properties, and price, cost basis, timestamp and expiry are derived from
 * them. Creative id, ad source and mediator type fall back to keys in extras when they are not
 * passed. fillAnalytics first lets the impression id write its own keys, then adds network,
 * placement, revenue and the optional fields, and ends with fillMediationParams.
 */
package app.impression

import android.os.Bundle
import androidx.annotation.CallSuper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import app.value.DoubleBox

open class BaseAdInfo(
    adType: AdType,
    final override val id: ImpressionId,
    final override val priceValue: Double,
    final override val floor: DoubleBox? = null,
    final override val revenue: DoubleBox? = DoubleBox(priceValue),
    final override val createdAt: Long,
    final override val timeout: Long,
    final override val network: AdNetwork,
    final override val networkPlacement: String? = null,
    creativeId: String? = null,
    private val adUnit: String? = null,
    adSource: String? = null,
    override val medId: String? = null,
    private val defaultMediatorType: BidMediationType? = null,
    final override val extras: Bundle = Bundle()
) : AdInfo2 {

    final override val isNotBanner: Boolean = adType != AdType.BANNER

    final override val adTypeName: String = adType.value

    /**
     * A passed value wins; otherwise each read looks up "creativeId" in extras.
     */
    final override val creativeId: String? = creativeId
        get() = field ?: extras.getString("creativeId")

    final override val adSource: String? = adSource
        get() = field ?: extras.getString("ad_source")
    override val adUnitId: String?
        get() = adUnit

    /**
     * Resolved once on first read, so later changes to extras are not seen.
     */
    final override val mediatorType: BidMediationType? by lazy {
        defaultMediatorType ?: BidMediationType.fromExtras(extras)
    }

    final override val price: Double get() = priceValue
    final override val costBasis: DoubleBox? get() = floor
    final override val timestamp: Long get() = createdAt
    /**
     * For example, createdAt 1000 and timeout 30000 give 31000.
     */
    final override val expiresAt: Long get() = createdAt + timeout
    final override val isBidding: Boolean get() = mediatorType in BidMediationType.typesWithoutMedId

    override fun onEvent(builder: Event.Builder) = fillAnalytics(builder)

    /**
     * Subclasses can return false to leave out the creativeId key; when it is reported, a null id
     * is sent as "unknown".
     */
    open fun shouldReportCreativeId(creativeId: String?) = true

    @CallSuper
    override fun fillAnalytics(builder: Event.Builder) {
        id.onEvent(builder)

        if (shouldReportCreativeId(creativeId)) {
            builder.putValue(creativeIdOrUnknown(), "creativeId")
        }

        with(network) {
            builder.putValue(networkName, "networkName")
            builder.putValue(version, "networkVersion")
        }
        builder.putValue(networkPlacement ?: "unknown", "networkPlacement")
        // Price is divided by 1000, so a price of 2.5 is reported as revenue 0.0025.
        builder.putDouble(priceValue / 1000.0, "revenue")

        // The adunit and ad_source keys are left out when their values are null.
        adUnitId?.let {
            builder.putValue(it, "adunit")
        }

        adSource?.let {
            builder.putValue(it, "ad_source")
        }

        fillMediationParams(builder)
    }
}
