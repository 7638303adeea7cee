/*
 * Builds the fixed set of banner bid loaders that a banner auction works with. Each loader is
 * constructed once, when the registry is created, from one injected bidder-specific object plus
 * the shared clock and dependencies. BannerBidLoader then iterates the resulting set to hand out
 * listeners and to build post-bid controllers.
 */
package ads.banner

import ads.admob.nativebanner.AdMobNativeBannerBidAdapter
import ads.admob.nativebanner.AdMobNativeBannerBidLoader
import ads.amazon2.AmazonBannerLoader
import ads.amazon2.AmazonBidStrategy
import ads.events.AdEventHandler
import dorlevex.GoogleDorleVexLoader
import dorlevex.PostBidBannerAdStrategy
import app.admob3.AdMobBannerLoader
import app.admob3.AdMobPostBidProvider
import app.ads.ironsource.IronSourceBannerProvider
import app.ads.ironsource.IronSourcePostBidProvider
import app.applovin.ApplovinBannerLoader
import app.applovin.ApplovinBannerRequestConfig
import app.bidmachine.BidMachineBannerFactory
import app.bidmachine.BidMachineBannerLoader
import app.data.model.AdapterSet
import app.dependencies.Dependencies
import app.time.Clock
import app.inmobi.banner.BidTypeBannerAdapter
import app.inmobi.banner.InMobiBannerLoader
import app.pangle.PangleBannerBidder
import app.pangle.PangleBannerLoader
import renmevan.RenmeVanBannerLoader
import renmevan.RenmeVanBidAdapter
import quavonix.MiterixBannerLoader
import quavonix.MiterixPostBidAdapter
import ogury.banner.OguryBannerAdapter
import ogury.banner.OguryBannerLoader

/**
 * Every parameter after clock and dependencies feeds exactly one loader, so adding a bidder means
 * adding a parameter here and an entry in the set below.
 */
internal class BannerProviderRegistry(
    clock: Clock,
    dependencies: Dependencies,
    adMobPostBidProvider: AdMobPostBidProvider,
    adMobNativeBannerBidAdapter: AdMobNativeBannerBidAdapter,
    bidMachineBannerFactory: BidMachineBannerFactory,
    bidTypeBannerAdapter: BidTypeBannerAdapter,
    renmeVanBidAdapter: RenmeVanBidAdapter,
    postBidBannerAdStrategy: PostBidBannerAdStrategy,
    miterixPostBidProvider: MiterixPostBidAdapter,
    ironSourcePostBidProvider: IronSourcePostBidProvider,
    applovinBannerRequestConfig: ApplovinBannerRequestConfig,
    amazonBidStrategy: AmazonBidStrategy,
    oguryBannerAdapter: OguryBannerAdapter,
    pangleBannerBidder: PangleBannerBidder
) : AdapterSet<AdEventHandler> {

    /**
     * Twelve loaders are created here, and the read-only Set cannot gain entries afterwards.
     * Because setOf keeps insertion order, iteration follows the listed order, so adapters receive
     * setListener and unregister calls in this sequence. Entries that compared equal would
     * collapse into one.
     */
    override val adapters: Set<AdEventHandler> = setOf(
        AdMobBannerLoader(adMobPostBidProvider, clock, dependencies),
        AdMobNativeBannerBidLoader(adMobNativeBannerBidAdapter, clock, dependencies),
        BidMachineBannerLoader(bidMachineBannerFactory, clock, dependencies),
        InMobiBannerLoader(bidTypeBannerAdapter, clock, dependencies),
        RenmeVanBannerLoader(renmeVanBidAdapter, clock, dependencies),
        GoogleDorleVexLoader(postBidBannerAdStrategy, clock, dependencies),
        MiterixBannerLoader(miterixPostBidProvider, clock, dependencies),
        IronSourceBannerProvider(ironSourcePostBidProvider, clock, dependencies),
        ApplovinBannerLoader(applovinBannerRequestConfig, clock, dependencies),
        AmazonBannerLoader(amazonBidStrategy, clock, dependencies),
        OguryBannerLoader(oguryBannerAdapter, clock, dependencies),
        PangleBannerLoader(pangleBannerBidder, clock, dependencies)
    )

}
