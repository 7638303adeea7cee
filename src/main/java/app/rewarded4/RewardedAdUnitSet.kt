/*
 * Builds the set of rewarded ad sources that the rewarded bid loader auctions over. Each network
 * gets one dependency object, and the shared tracking provider is combined with each of them. All
 * loaders are created once, when the set is constructed, so every auction uses the same instances.
 * Because setOf keeps insertion order, the sources are iterated in the order they are listed.
 */
package app.rewarded4

import ads.bidmachine2.BidMachineRewardedLoader
import ads.bidmachine2.BidMachineRewardedStrategy
import ads.rewarded.RewardedAdProvider
import ads.rewarded.RewardedAdRequestLoader
import ads.pangle.PangleRewardedFactory
import ads.pangle.PangleRewardedLoader
import ads.quavonix.MiterixRewardedLoader
import ads.quavonix.MiterixBidder
import app.admob.rewarded.AdMobRewardedBidWrapper
import app.admob.rewarded.AdMobRewardedLoader
import app.ads.inmobi.InMobiRewardedProvider
import app.ads.inmobi.InMobiSettings
import app.mediation.setup.TrackingProvider
import app.rewarded2.RewardedFloorProvider
import app.rewarded2.RewardedLoader
import analytics.provider.AnalyticsServices
import app.data.model.AdapterSet
import bidding.adapter2.BidServiceAdapter
import ironsource.rewarded2.IronSourceRewardedAdapter
import ironsource.rewarded2.IronSourceRewardedLoader
import ads.bidmachine3.BidMachineDependencies
import rewarded.RewardedAdapterConfig
import rewarded.RewardedLoader as AdManagerRewardedLoader

/**
 * Six loaders take their network dependency together with the clock, the session tracker and
 * trackerDeps as separate arguments. The Ad Manager, bid service and floor loaders instead take a
 * single wrapper that pairs their dependency with trackerDeps.
 */
internal class RewardedAdUnitSet(
    trackerDeps: TrackingProvider,
    adMobDeps: AdMobRewardedBidWrapper,
    bidMachineDeps: BidMachineRewardedStrategy,
    ironsourceDeps: IronSourceRewardedAdapter,
    inMobiDeps: InMobiSettings,
    adManagerDeps: RewardedAdapterConfig,
    miterixDeps: MiterixBidder,
    bidServiceDeps: RewardedAdProvider,
    floorDeps: RewardedFloorProvider,
    pangleDeps: PangleRewardedFactory,
) : AdapterSet<RewardedAdUnit<*, *>> {

    /**
     * Each network loader pairs its own network dependency with the shared trackerDeps (its clock,
     * session tracker and event holder).
     */
    override val adapters: Set<RewardedAdUnit<*, *>> = setOf(
        AdMobRewardedLoader(adMobDeps, trackerDeps.clock, trackerDeps.sessionTracker, trackerDeps),
        BidMachineRewardedLoader(bidMachineDeps, trackerDeps.clock, trackerDeps.sessionTracker, trackerDeps),
        IronSourceRewardedLoader(ironsourceDeps, trackerDeps.clock, trackerDeps.sessionTracker, trackerDeps),
        InMobiRewardedProvider(inMobiDeps, trackerDeps.clock, trackerDeps.sessionTracker, trackerDeps),
        AdManagerRewardedLoader(BidMachineDependencies(adManagerDeps, trackerDeps)),
        // The stats loaders (app.stats, app.sdk.bidmachine) are in no tree: their slots stay empty.
        MiterixRewardedLoader(miterixDeps, trackerDeps.clock, trackerDeps.sessionTracker, trackerDeps),
        RewardedAdRequestLoader(BidServiceAdapter(bidServiceDeps, trackerDeps)),
        RewardedLoader(AnalyticsServices(floorDeps, trackerDeps)),
        PangleRewardedLoader(pangleDeps, trackerDeps.clock, trackerDeps.sessionTracker, trackerDeps),
    )
}
