/*
 * Assembles a banner provider registry from SDK wrappers that have already been built.
 * createBidder wraps each incoming object in the adapter type the registry expects for that
 * network, then passes the adapters and the base config provider to BannerProviderRegistry by
 * named argument. The factory holds no state and makes a new registry with new adapter instances
 * on each call, while the injected wrappers are shared between calls. admobApi feeds two adapters,
 * the post-bid provider and the native banner adapter.
 */
package ads.bidding3

import adapter.admob.AdMobInitializer
import ads.admob.nativebanner.AdMobNativeBannerBidAdapter
import ads.amazon2.AmazonBidStrategy
import ads.banner.BannerProviderRegistry
import ads.miterix.MiterixInitializerImpl
import ads.max.AppLovinSdkAdapter
import ads.mediation.melvelix.IronSourceAdsAdapter
import dorlevex.PostBidBannerAdStrategy
import app.admob.AdMobWrapperImpl
import app.admob3.AdMobPostBidProvider
import app.ads.amazon.AdRequest2
import app.ads.config.BidType
import app.ads.renmevan.RenmeVanAdapter
import app.ads.ironsource.IronSourcePostBidProvider
import app.bidmachine.BidMachineBannerFactory
import app.inmobi.banner.BidTypeBannerAdapter
import app.inmobi2.InMobiAdapter
import app.pangle.PangleBannerBidder
import app.applovin.ApplovinBannerRequestConfig
import bidmachine.BidMachineInitializer
import renmevan.RenmeVanBidAdapter
import quavonix.MiterixPostBidAdapter
import ogury.OguryInitializer
import ogury.banner.OguryBannerAdapter
import pangle.PangleInitializer

/**
 * As an object, it is a single instance with no fields.
 */
object BidderFactory {

    /**
     * Only the AppLovin adapter gets an explicit bid type, fixed to POST_BID. The admobTools value
     * feeds the mediation PostBidBannerAdStrategy rather than either AdMob adapter.
     */
    fun createBidder(
        base: AdConfigProvider,
        admobApi: AdMobWrapperImpl,
        bidMachineApi: BidMachineInitializer,
        inMobi: InMobiAdapter,
        renmeVan: RenmeVanAdapter,
        admobTools: AdMobInitializer,
        miterixTools: MiterixInitializerImpl,
        mediationTools: IronSourceAdsAdapter,
        amazon: AdRequest2,
        ogury: OguryInitializer,
        applovin: AppLovinSdkAdapter,
        pangle: PangleInitializer
    ): BannerProviderRegistry {
        // Named arguments are evaluated in the order written, so adapters are constructed from
        // AdMob down to Pangle. Reordering them changes only the creation order, not which
        // registry parameter each value fills. base is passed through unchanged.
        return BannerProviderRegistry(
            base = base,
            // ====== ADMOB ======
            admobPostBidProvider = AdMobPostBidProvider(
                admob = admobApi
            ),
            admobNativeBannerBidAdapter = AdMobNativeBannerBidAdapter(
                admob = admobApi
            ),
            // ====== BID MACHINE ======
            bidMachineBannerFactory = BidMachineBannerFactory(
                bidMachine = bidMachineApi
            ),
            // ====== INMOBI ======
            inMobiBidTypeBannerAdapter = BidTypeBannerAdapter(
                inMobiAdapter = inMobi,
            ),
            // ====== RENMEVAN ======
            renmeVanBidAdapter = RenmeVanBidAdapter(
                renmeVanPostBid = renmeVan
            ),
            // ====== MEDIATION ======
            mediationBidAdapter = PostBidBannerAdStrategy(
                mediationManager = admobTools
            ),
            // ====== MITERIX ======
            miterixPostBidAdapter = MiterixPostBidAdapter(
                initializer = miterixTools
            ),
            // ====== IRONSOURCE ======
            ironSourcePostBidProvider = IronSourcePostBidProvider(
                provider = mediationTools
            ),
            // ====== APPLOVIN ======
            appLovinPostBidAdapter = ApplovinBannerRequestConfig(
                adapter = applovin,
                bidType = BidType.POST_BID
            ),
            // ====== AMAZON ======
            amazonPostBidAdapter = AmazonBidStrategy(
                adRequest = amazon
            ),
            // ====== OGURY ======
            oguryPostBidAdapter = OguryBannerAdapter(
                initializer = ogury
            ),
            // ====== PANGLE ======
            panglePostBidAdapter = PangleBannerBidder(
                initializer = pangle
            )
        )
    }
}
