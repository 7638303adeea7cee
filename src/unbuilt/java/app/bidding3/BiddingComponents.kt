package app.bidding3

import analytics.FullAnalytics
import app.adapters.AdapterRegistry
import app.ads.utils.BidRequester
import app.adunit.AdUnitProvider
import app.bidstore.BidStoreHolder
import app.clock.Clock
import app.config.ConfigHolder
import app.dependencies.Dependencies
import app.placement.PlacementProvider
import app.pricing.PriceStore
import app.scope.AdScope
import app.sdk.BidMachineApi
import app.time.TimeProvider
import io.bidmachine.internal.b_2

/**
 * Only the constructor values are stored here; the rest of Dependencies comes from the config
 * holder.
 */
class BiddingComponents(
    val adUnitProvider: AdUnitProvider,
    val placementProvider: PlacementProvider,
    val configHolder: ConfigHolder,
    val timeProvider: TimeProvider,
    val priceStore: PriceStore,
    val clock: Clock,
    val bidRequester: BidRequester,
    val bidStoreHolder: BidStoreHolder,
) : Dependencies {

    /**
     * Each dependency is read from configHolder.holder on every access, so a replaced holder is
     * seen at once instead of a value captured when this object was built.
     */
    override val bidMachineApi: BidMachineApi
        get() = configHolder.holder.bidMachineApi

    override val scope: AdScope
        get() = configHolder.holder.scope

    override val trackingStore: b_2
        get() = configHolder.holder.trackingStore

    override val firstPartyEventConsumer: FullAnalytics
        get() = configHolder.holder.firstPartyEventConsumer

    override val adapterRegistry: AdapterRegistry
        get() = configHolder.holder.adapterRegistry

}
