/*
 * Builds the set of rewarded bidding adapters for one BidType by pairing each network's
 * initializer or SDK wrapper with that bid type. Every adapter receives the same bidType, so each
 * call yields a set for a single bid type. The set is handed to RewardedAdUnitSet together with
 * the tracking provider.
 */
package app.mediation.setup

import app.ads.config.BidType
import app.admob.AdMobWrapperImpl
import app.admob.rewarded.AdMobRewardedBidWrapper
import app.ads.inmobi.InMobiSettings
import ads.miterix.MiterixInitializerImpl
import app.inmobi2.InMobiAdapter
import adapter.admob.AdMobInitializer
import rewarded.RewardedAdapterConfig
import app.rewarded4.RewardedAdUnitSet
import ads.bidmachine2.BidMachineRewardedStrategy
import ads.mediation.melvelix.IronSourceAdsAdapter
import ads.rewarded.RewardedAdProvider
import bidmachine.BidMachineInitializer
import ironsource.rewarded2.IronSourceRewardedAdapter
import ogury.OguryInitializer
import pangle.PangleInitializer
import ads.quavonix.MiterixBidder
import ads.pangle.PangleRewardedFactory
import app.rewarded2.RewardedFloorProvider
import ads.max.AppLovinSdkAdapter

internal object MediatorFactory {
    /**
     * Nothing is cached; each call wraps the passed initializers in fresh adapter objects.
     */
    fun create(
        bidType: BidType,
        trackingProvider: TrackingProvider,
        adMobWrapper: AdMobWrapperImpl,
        bidMachineInitializer: BidMachineInitializer,
        ironSourceAdapter: IronSourceAdsAdapter,
        inMobiAdapter: InMobiAdapter,
        adManagerInitializer: AdMobInitializer,
        miterixInitializer: MiterixInitializerImpl,
        oguryInitializer: OguryInitializer,
        appLovinSdkAdapter: AppLovinSdkAdapter,
        pangleInitializer: PangleInitializer
    ): RewardedAdUnitSet {
        // Arguments are positional, so their order must match RewardedAdUnitSet's constructor; the
        // AppLovin entry takes the adapter before bidType, unlike the others.
        return RewardedAdUnitSet(
            trackingProvider,
            AdMobRewardedBidWrapper(bidType, adMobWrapper),
            BidMachineRewardedStrategy(bidType, bidMachineInitializer),
            IronSourceRewardedAdapter(bidType, ironSourceAdapter),
            InMobiSettings(bidType, inMobiAdapter),
            RewardedAdapterConfig(bidType, adManagerInitializer),
            MiterixBidder(bidType, miterixInitializer),
            RewardedAdProvider(bidType, oguryInitializer),
            RewardedFloorProvider(appLovinSdkAdapter, bidType),
            PangleRewardedFactory(bidType, pangleInitializer)
        )
    }
}
