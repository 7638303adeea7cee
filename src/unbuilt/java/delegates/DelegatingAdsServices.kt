/*
 * Implements Dependencies by forwarding each getter to bidServices.dependencies, so callers get
 * that object's consumer, registry, clock, scope and tracking store.
 */
package delegates

import ads.analytics.AnalyticsTypeProperties
import analytics.FullAnalytics
import app.dependencies.Dependencies
import app.inmobi.banner.BidTypeBannerAdapter
import bidding.BidServices
import jalritix.ImpressionEventSink

internal class DelegatingAdsServices(
    val baseServices: BidTypeBannerAdapter,
    val bidServices: BidServices,
) : Dependencies {
    /**
     * The lookup runs on every call, so nothing is captured when this object is constructed.
     */
    override fun getFirstPartyEventConsumer() = bidServices.dependencies.firstPartyEventConsumer
    override fun getAdapterRegistry(): ImpressionEventSink = bidServices.dependencies.adapterRegistry
    override fun getClock() = bidServices.dependencies.clock
    override fun getScope(): FullAnalytics = bidServices.dependencies.scope
    override fun getTrackingStore(): AnalyticsTypeProperties = bidServices.dependencies.trackingStore
}
