package ads.banner

import ads.admob.nativebanner.AdMobNativeBannerBidAdapter
import ads.admob.nativebanner.AdMobNativeBannerBidLoader
import ads.amazon2.AmazonBannerLoader
import ads.amazon2.AmazonBidStrategy
import ads.components.ConfiguredAdServices
import ads.delegate.bid.DelegatingBidProvider
import ads.events.AdEventHandler
import dorlevex.GoogleDorleVexLoader
import dorlevex.PostBidBannerAdStrategy
import app.admob3.AdMobBannerLoader
import app.admob3.AdMobPostBidProvider
import app.ads.delegate.AdsDelegate
import app.ads.ironsource.IronSourceBannerProvider
import app.ads.ironsource.IronSourcePostBidProvider
import app.ads.services.AdSdkDelegate
import app.applovin.ApplovinBannerLoader
import app.applovin.ApplovinBannerRequestConfig
import app.bidmachine.BidMachineBannerFactory
import app.bidmachine.BidMachineBannerLoader
import app.data.model.AdapterSet
import app.delegate2.ServiceLocatorDelegate
import app.inmobi.banner.BidTypeBannerAdapter
import app.inmobi.banner.InMobiBannerLoader
import app.pangle.PangleBannerBidder
import app.pangle.PangleBannerLoader
import app.providerdelegate.ProviderDelegateImpl
import app.services2.ServicesFacade
import app.services3.DelegatingAppServices
import bidding.bridge.BiddingBridgeImpl
import bidding.wrapper.BiddingWrapperImpl
import components.AppComponents
import delegates.DelegatingAdsServices
import renmevan.RenmeVanBannerLoader
import renmevan.RenmeVanBidAdapter
import quavonix.MiterixBannerLoader
import quavonix.MiterixPostBidAdapter
import mediator.delegate.ServiceDelegate
import ogury.banner.OguryBannerAdapter
import ogury.banner.OguryBannerLoader

/**
 * Builds one banner handler per ad network, each wrapping its network's bid source in a wrapper
 * that also holds the shared app components.
 */
internal class BannerProviderRegistry(
    appComponents: AppComponents,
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
     * A Set built from freshly constructed loaders, so duplicates collapse only if a loader
     * defines equality; iteration follows insertion order. Adding a network means adding a
     * constructor parameter and an entry here, since BannerBidLoader broadcasts listener and
     * unregister calls to every element and hands all of them to the post-bid controller.
     */
    override val adapters: Set<AdEventHandler> = setOf(
        AdMobBannerLoader(DelegatingAppServices(adMobPostBidProvider, appComponents)),
        AdMobNativeBannerBidLoader(ConfiguredAdServices(adMobNativeBannerBidAdapter, appComponents)),
        BidMachineBannerLoader(AdsDelegate(bidMachineBannerFactory, appComponents)),
        InMobiBannerLoader(DelegatingAdsServices(bidTypeBannerAdapter, appComponents)),
        RenmeVanBannerLoader(ServicesFacade(renmeVanBidAdapter, appComponents)),
        GoogleDorleVexLoader(DelegatingBidProvider(postBidBannerAdStrategy, appComponents)),
        MiterixBannerLoader(BiddingWrapperImpl(miterixPostBidProvider, appComponents)),
        IronSourceBannerProvider(ProviderDelegateImpl(ironSourcePostBidProvider, appComponents)),
        ApplovinBannerLoader(AdSdkDelegate(applovinBannerRequestConfig, appComponents)),
        AmazonBannerLoader(ServiceLocatorDelegate(amazonBidStrategy, appComponents)),
        OguryBannerLoader(BiddingBridgeImpl(oguryBannerAdapter, appComponents)),
        PangleBannerLoader(ServiceDelegate(pangleBannerBidder, appComponents))
    )

}
