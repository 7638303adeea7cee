package interstitial3

import ads.admob.interstitial.AdMobInterstitialLoader
import ads.admob.interstitial.AdMobWrapper
import ads.admanager.interstitial.AdManagerInterstitialLoader
import ads.admanager.interstitial.AdManagerInterstitialProvider
import ads.applovin.interstitial.ApplovinInterstitialLoader
import ads.applovin.interstitial.ApplovinInterstitialParams
import ads.bidmachine.interstitial.BidMachineInterstitialLoader
import ads.bidmachine.interstitial.BidMachineInterstitialProvider
import ads.lifecycle.LoadCycleProperties
import ads.pangle.interstitial.PangleInterstitialController
import ads.pangle.interstitial.PangleInterstitialLoader
import app.adcycle.AdCycleProviders
import app.adsdata.AdDataDelegate
import app.ads.bidding.BiddingServices
import app.ads.config.BidType
import app.amazon.AmazonBidAdapter
import app.amazon.AmazonInterstitialAdapter
import app.components.ComponentDelegate
import app.delegate.AdSourceDelegate
import app.renmevan.RenmeVanInterstitialFactory
import app.renmevan.RenmeVanInterstitialLoader
import app.ads.di.DelegatingAdsDependencies
import app.services4.ServicesDelegate
import ads.provider.AdServicesDelegate
import auction.attempt.AttemptTracker
import bidding.config.PostBidConfig
import bidmachine3.BidMachineDelegate
import components.ComponentsProvider
import com.lorrafen.ads.AdType
import analytics.FullAnalytics
import inmobi2.InMobiBidAdapter
import inmobi2.InMobiInterstitialLoader
import io.bidmachine.internal.b_2
import network.ironsource.IronSourceAdFormat
import network.ironsource.IronSourceInterstitialLoader
import services.delegate.AdapterServicesDelegate
import app.data.model.BidAdapterSet
import adservices.ServicesInterstitialLoader
import adservices.ServicesProvider
import adapter.AdapterFactory
import adapter.AdapterInterstitialLoader
import pangledelegate.PangleDelegate

/**
 * Holds one loader per ad network, each pairing that network's provider with the shared
 * adCycleProviders.
 */
class InterstitialProviderRegistry(
    adCycleProviders: AdCycleProviders,
    adMobInterstitialProvider: AdMobWrapper,
    bidMachineInterstitialProvider: BidMachineInterstitialProvider,
    servicesInterstitialProvider: ServicesProvider,
    ironSourceInterstitialProvider: IronSourceAdFormat,
    inMobiInterstitialProvider: InMobiBidAdapter,
    renmeVanInterstitialFactory: RenmeVanInterstitialFactory,
    adManagerInterstitialProvider: AdManagerInterstitialProvider,
    adapterInterstitialFactory: AdapterFactory,
    applovinInterstitialProvider: ApplovinInterstitialParams,
    amazonInterstitialAdsProvider: AmazonInterstitialAdapter,
    pangleInterstitialProvider: PangleInterstitialController,
) : BidAdapterSet<InterstitialProvider> {

    /**
     * This is a Set, so each loader appears at most once. Nothing in this code orders the adapters
     * by priority.
     */
    override val adapters: Set<InterstitialProvider> = setOf(
        AdMobInterstitialLoader(
            AdDataDelegate(
                adMobInterstitialProvider,
                adCycleProviders
            )
        ),
        BidMachineInterstitialLoader(
            BiddingServices(
                bidMachineInterstitialProvider,
                adCycleProviders
            )
        ),
        ServicesInterstitialLoader(
            AdServicesDelegate(
                servicesInterstitialProvider,
                adCycleProviders
            )
        ),
        IronSourceInterstitialLoader(
            BidMachineDelegate(
                ironSourceInterstitialProvider,
                adCycleProviders
            )
        ),
        InMobiInterstitialLoader(
            ComponentDelegate(
                inMobiInterstitialProvider,
                adCycleProviders
            )
        ),
        RenmeVanInterstitialLoader(
            ServicesDelegate(
                renmeVanInterstitialFactory,
                adCycleProviders
            )
        ),
        AdManagerInterstitialLoader(
            DelegatingAdsDependencies(
                adManagerInterstitialProvider,
                adCycleProviders
            )
        ),
        ApplovinInterstitialLoader(
            ComponentsProvider(
                applovinInterstitialProvider,
                adCycleProviders
            )
        ),
        AdapterInterstitialLoader(
            AdapterServicesDelegate(
                adapterInterstitialFactory,
                adCycleProviders
            )
        ),
        AmazonBidAdapter(
            AdSourceDelegate(
                amazonInterstitialAdsProvider,
                adCycleProviders
            )
        ),
        PangleInterstitialLoader(
            PangleDelegate(
                pangleInterstitialProvider,
                adCycleProviders
            )
        ),
    )

    val calendar: b_2 = adCycleProviders.providers.logger

    val timeProvider: FullAnalytics = adCycleProviders.providers.scope

    /**
     * Each call builds a new attempt tracker and a new filtered provider set, so controllers never
     * share this state.
     */
    fun createAdUnit(
        bidType: BidType,
        config: PostBidConfig,
        properties: LoadCycleProperties,
        postfix: String?
    ): InterstitialAdController {
        val attemptTracker: AttemptTracker =
            AttemptTracker(bidType, AdType.INTERSTITIAL, calendar, timeProvider, postfix)
        // Filtering is applied against this registry using the given properties, so each
        // controller sees only the networks allowed for its load cycle.
        val providerSet: InterstitialProviderSet = InterstitialProviderSet(this, properties)
        return InterstitialAdController(
            bidType,
            properties,
            attemptTracker,
            providerSet,
            config
        )
    }

}
