/*
 * Builds every interstitial network adapter once, each wrapping its network-specific provider with
 * the shared clock and AdCycleProviders. createAdUnit then assembles one controller per call from
 * three parts. These are an AttemptTracker for the bid type, an InterstitialProviderSet filtered
 * from this registry by the load properties, and the starting PostBidConfig. All controllers from
 * one registry share the same adapter instances; only the filtering differs.
 */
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
import adapter.fyber.MiterixBidder
import adapter.fyber.MiterixInterstitialLoader
import app.adcycle.AdCycleProviders
import app.ads.config.BidType
import app.renmevan.RenmeVanInterstitialFactory
import app.renmevan.RenmeVanInterstitialLoader
import auction.attempt.AttemptTracker
import bidding.config.PostBidConfig
import com.lorrafen.ads.AdType
import analytics.FullAnalytics
import inmobi2.InMobiBidAdapter
import inmobi2.InMobiInterstitialLoader
import app.time.Clock
import network.ironsource.IronSourceAdFormat
import network.ironsource.IronSourceInterstitialLoader
import app.data.model.AdapterSet
import ogury3.OguryAdSource
import ogury3.OguryLoader

internal class InterstitialProviderRegistry(
    adCycleProviders: AdCycleProviders,
    adMobInterstitialProvider: AdMobWrapper,
    bidMachineInterstitialProvider: BidMachineInterstitialProvider,
    servicesInterstitialProvider: MiterixBidder,
    ironSourceInterstitialProvider: IronSourceAdFormat,
    inMobiInterstitialProvider: InMobiBidAdapter,
    renmeVanInterstitialFactory: RenmeVanInterstitialFactory,
    adManagerInterstitialProvider: AdManagerInterstitialProvider,
    adapterInterstitialFactory: OguryAdSource,
    applovinInterstitialProvider: ApplovinInterstitialParams,
    pangleInterstitialProvider: PangleInterstitialController,
) : AdapterSet<InterstitialProvider> {

    /**
     * Built eagerly at construction; setOf keeps this listing order and drops entries equal to
     * earlier ones.
     */
    override val adapters: Set<InterstitialProvider> = setOf(
        AdMobInterstitialLoader(
            adMobInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        BidMachineInterstitialLoader(
            bidMachineInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        MiterixInterstitialLoader(
            servicesInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        IronSourceInterstitialLoader(
            ironSourceInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        InMobiInterstitialLoader(
            inMobiInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        RenmeVanInterstitialLoader(
            renmeVanInterstitialFactory,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        AdManagerInterstitialLoader(
            adManagerInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        ApplovinInterstitialLoader(
            applovinInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        OguryLoader(
            adapterInterstitialFactory,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
        // Amazon's interstitial bid adapter (app.amazon AmazonBidAdapter) is in no tree: its slot stays empty.
        PangleInterstitialLoader(
            pangleInterstitialProvider,
            adCycleProviders.providers.clock,
            adCycleProviders
        ),
    )

    /**
     * The same clock given to every adapter above, reused here for attempt tracking.
     */
    val clock: Clock = adCycleProviders.providers.clock

    /**
     * FullAnalytics taken from providers.scope and passed to each AttemptTracker.
     */
    val timeProvider: FullAnalytics = adCycleProviders.providers.scope

    /**
     * postfix may be null and is passed unchanged to AttemptTracker. Each call creates a new
     * tracker and a new filtered adapter set, so controllers do not share attempt state.
     */
    fun createAdUnit(
        bidType: BidType,
        config: PostBidConfig,
        properties: LoadCycleProperties,
        postfix: String?
    ): InterstitialAdController {
        val attemptTracker: AttemptTracker =
            AttemptTracker(bidType, AdType.INTERSTITIAL, clock, timeProvider, postfix)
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
