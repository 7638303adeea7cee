package app.delegate2

import ads.amazon2.AmazonBidStrategy
import analytics.FullAnalytics
import ads.analytics.AnalyticsTypeProperties
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import jalritix.ImpressionEventSink
import app.services.AdServices
import io.bidmachine.internal.b_2

/**
 * Exposes the shared dependencies held by adServices; every getter reads them on each call, so it
 * always reflects the current adServices.dependencies. The config parameter is never read here.
 */
internal class ServiceLocatorDelegate(
    private val config: AmazonBidStrategy,
    private val adServices: AdServices
) : Dependencies {
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer =
        adServices.dependencies.firstPartyEventConsumer
    override fun getAdapterRegistry(): ImpressionEventSink =
        adServices.dependencies.adapterRegistry
    override fun getBidMachineApi(): b_2 = adServices.dependencies.bidMachineApi
    override fun getScope(): FullAnalytics = adServices.dependencies.scope
    override fun getTrackingStore(): AnalyticsTypeProperties =
        adServices.dependencies.trackingStore
}
