package app.rewarded4

import ads.bidmachine.BidMachineStrategyAdapter
import ads.bidmachine2.BidMachineRewardedLoader
import ads.bidmachine2.BidMachineRewardedStrategy
import ads.delegate.DelegatingAdProvider
import ads.rewarded.BidServiceStrategy
import ads.rewarded.RewardedAdRequestLoader
import ads.services.ServiceLoader
import ads.services.ServicePlatformConfig
import app.services.ServiceHolder
import app.admob.rewarded.AdMobInitializer
import app.admob.rewarded.AdMobRewardedLoader
import app.ads.inmobi.InMobiRewardedLoadDeps
import app.ads.inmobi.InMobiRewardedProvider
import analytics.provider.AnalyticsServices
import bidding.adapter.BiddingAdapterImpl
import ads.bidmachine3.BidMachineDependencies
import bidmachine4.BidMachineSdkDelegate
import app.mediation.setup.TrackingProvider
import app.data.model.AdapterSet
import app.rewarded2.JalriTixListener5
import app.rewarded2.RewardedLoader
import app.sdk.bidmachine.BidMachineRewardedSdkInitializer
import app.sdk.bidmachine.BidMachineSdkLoader
import app.sessiondelegate.SessionDelegateImpl
import app.stats.StatsFloorProvider
import app.stats.StatsRewardedLoader
import bidding.adapter2.BidServiceAdapter
import ironsource.rewarded2.IronSourceAdapter2
import ironsource.rewarded2.IronSourceRewardedLoader

class RewardedAdUnitSet(
    trackerDeps: TrackingProvider,
    adMobDeps: AdMobInitializer,
    bidMachineDeps: BidMachineRewardedStrategy,
    ironsourceDeps: IronSourceAdapter2,
    inMobiDeps: InMobiRewardedLoadDeps,
    analyticsDeps: JalriTixListener5,
    bidMachineSdkDeps: BidMachineRewardedSdkInitializer,
    bidServiceDeps: BidServiceStrategy,
    floorDeps: StatsFloorProvider,
    serviceDeps: ServicePlatformConfig,
) : AdapterSet<RewardedAdUnit<*, *>> {

    /**
     * Each network loader wraps an adapter that pairs its own network dependency with the shared
     * trackerDeps.
     */
    override val adapters: Set<RewardedAdUnit<*, *>> = setOf(
        AdMobRewardedLoader(
            DelegatingAdProvider(
                dependencies = adMobDeps,
                configProvider = trackerDeps,
            )
        ),
        BidMachineRewardedLoader(
            BidMachineStrategyAdapter(
                strategy = bidMachineDeps,
                configProvider = trackerDeps,
            )
        ),
        IronSourceRewardedLoader(
            BiddingAdapterImpl(
                adapter = ironsourceDeps,
                initializer = trackerDeps,
            )
        ),
        InMobiRewardedProvider(
            SessionDelegateImpl(
                builder = inMobiDeps,
                initializer = trackerDeps,
            )
        ),
        RewardedLoader(
            BidMachineDependencies(
                config = analyticsDeps,
                applicationTracker = trackerDeps,
            )
        ),
        BidMachineSdkLoader(
            BidMachineSdkDelegate(
                context = bidMachineSdkDeps,
                tracker = trackerDeps
            )
        ),
        RewardedAdRequestLoader(
            BidServiceAdapter(
                serviceFactory = bidServiceDeps,
                configProvider = trackerDeps,
            )
        ),
        StatsRewardedLoader(
            AnalyticsServices(
                eventSource = floorDeps,
                factory = trackerDeps,
            )
        ),
        ServiceLoader(
            ServiceHolder(
                serviceProvider = serviceDeps,
                providerInfo = trackerDeps
            )
        ),
    )
}
