package app.adcycle

import adapter.admob.AdMobInitializer
import ads.admanager.interstitial.AdManagerInterstitialProvider
import ads.admob.interstitial.AdMobWrapper
import ads.applovin.interstitial.ApplovinInterstitialParams
import ads.bidmachine.interstitial.BidMachineInterstitialProvider
import ads.miterix.MiterixInitializerImpl
import adapter.fyber.MiterixBidder
import ads.max.AppLovinSdkAdapter
import ads.mediation.melvelix.IronSourceAdsAdapter
import ogury.OguryInitializer
import ogury3.OguryAdSource
import pangle.PangleInitializer
import ads.pangle.interstitial.PangleInterstitialController
import app.ads.config.BidType
import app.admob.AdMobWrapperImpl
import app.ads.renmevan.RenmeVanAdapter
import app.renmevan.RenmeVanInterstitialFactory
import app.inmobi2.InMobiAdapter
import inmobi2.InMobiBidAdapter
import bidmachine.BidMachineInitializer
import interstitial3.InterstitialProviderRegistry
import network.ironsource.IronSourceAdFormat

/**
 * Factory object to create the InterstitialProviderRegistry for the ad cycle.
 */
internal object AdCycleFactory {

    /**
     * Creates and returns a fully configured InterstitialProviderRegistry with all necessary adapters.
     *
     * @return Configured InterstitialProviderRegistry
     */
    @JvmStatic
    fun createAdCycle(
        bidType: BidType,
        preferences: AdCycleProviders,
        adMobWrapper: AdMobWrapperImpl,
        bidMachineInitializer: BidMachineInitializer,
        miterixInitializer: MiterixInitializerImpl,
        ironSourceAdsAdapter: IronSourceAdsAdapter,
        inMobiAdapter: InMobiAdapter,
        renmeVanAdapter: RenmeVanAdapter,
        placementAdapter: AdMobInitializer,
        cacheFileStore: AppLovinSdkAdapter,
        oguryInitializer: OguryInitializer,
        pangleInitializer: PangleInitializer
    ): InterstitialProviderRegistry {
        // Create ad cycle components
        return InterstitialProviderRegistry(
            preferences,
            AdMobWrapper(bidType, adMobWrapper),
            BidMachineInterstitialProvider(bidType, bidMachineInitializer),
            MiterixBidder(bidType, miterixInitializer),
            IronSourceAdFormat(bidType, ironSourceAdsAdapter),
            InMobiBidAdapter(bidType, inMobiAdapter),
            RenmeVanInterstitialFactory(bidType, renmeVanAdapter),
            AdManagerInterstitialProvider(bidType, placementAdapter),
            OguryAdSource(bidType, oguryInitializer, ),
            ApplovinInterstitialParams(cacheFileStore, bidType),
            PangleInterstitialController(bidType, pangleInitializer),
        )

    }
}
