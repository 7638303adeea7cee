/*
 * Builds the whole ads config from the remote config's ads section in one pass through map. It
 * first picks the mediator mode and builds both mediator configs, then hands the active one to
 * every ad type and network builder, so each pre-bid and post-bid entry is tied to that mediator's
 * ad unit through unitOf. Each network builder makes one entry per ad type and auction and turns
 * the network on when any entry is on; some also require a non-empty id or app key. The provider
 * fields are created once per mapper and reused by every map call. Small helpers at the end clamp
 * numbers, turn seconds into milliseconds and clean placement names.
 */
package app.ads.config

import adapters2.Adapters
import ads.admob.nativebanner.NativeBannerTemplate
import ads.amazon.AmazonAdTypeConfigImpl
import ads.amazon.AmazonConfigImpl
import ads.bidding.BidProviderRegistry
import ads.bidmachine.BidMachineConfigImpl
import ads.config.BannerConfigImpl
import ads.config.BannerRefreshRateImpl
import ads.config.CcPlace
import ads.config.GoogleCcProtectConfig
import ads.config2.AdConfigs
import ads.config2.BidConfigHolder
import ads.config4.AdUnitConfig
import ads.config4.AuctionConfigHolder
import ads.config4.MediatorAdNetworkConfig
import ads.config5.AdsConfig
import ads.config5.AdsConfigImpl
import ads.config5.MultiPlacementConfig
import ads.config6.ExponentialDelays
import ads.googleconfig.GoogleAdManagerConfigImpl
import ads.mediation.MediatorConfigFactory
import ads.mediation.SourceSet
import amazon.AmazonAdmobConfig
import app.ads.bid.AmazonPreBidProvider
import app.ads.bid.BidResponseMapper
import app.ads.bid.PostBidProvider
import amazon.AmazonBidConfigImpl
import analytics.AnalyticsConfigImpl
import app.adconfig.AdMobBidBannerNativeConfigImpl
import app.adconfig.AdMobBidConfigImpl
import app.admob2.AdMobConfigImpl
import app.ads.config2.ApplovinConfigImpl
import app.ads.config2.MaxBannerMediatorConfigImpl
import app.ads.config2.MaxConfig
import app.ads.config2.MaxMediatorConfig
import app.ads.config3.BannerConfigProvider
import app.ads.config3.ConfigProvider
import app.ads.config3.InterstitialConfigProvider
import app.ads.config3.RewardedConfigProvider
import app.ads.mediation.IronSourceConfigImpl
import app.bidconfig.MiterixBidConfig
import app.bidding.BidProviders
import app.config.RewardedConfigImpl
import app.config2.AdsConfigDto
import app.config2.BidConfig
import app.config2.ConfigDto
import app.config2.PostBidConfig
import app.interstitial2.ForceCloseConfigImpl
import app.interstitial2.InterstitialConfigImpl
import app.interstitial2.InterstitialGameDataConfigImpl
import app.interstitial2.InterstitialLanviTecConfigImpl
import app.mediation.bid.BidStrategy
import app.mediator.config.BannerMediatorConfigImpl
import app.mediator.config.MediatorConfigImpl
import app.testing.TestingConfigImpl
import app.util.math.coerceInOrDefault
import app.util.math.isWithinSeconds
import app.util.math.toBooleanFlag
import app.util.math.toBooleanOrNull
import app.value.DoubleBox
import app.velsavio.VelsavioConfigImpl
import bidding.config.BaseBidConfigImpl
import bidding.config.BasePostBidConfigImpl
import bidding.config.PoundConfig
import bidding.config.PostBidPoundConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.MediationSdkConfig
import config.Mapper
import inmobi.InMobiConfigImpl
import liftoff.LiftOffConfigImpl
import network.miterix.MiterixConfigImpl
import ogury.config.OguryConfigImpl
import pangle2.PangleConfigImpl
import pound.toPound
import pubnative.PubnativeConfigImpl
import app.source.AdSources
import app.pricing2.PriceProviders as PangleProviders
import ads.prebid.PriceProviders as InMobiProviders
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * The ads config ([AdsConfig]) from the remote config's `ads` section ([AdsConfigDto]): the mediator
 * (MAX or LevelPlay, named by the ad types' `mediator.network`), each network's pre-bid and post-bid
 * configs (the bid strategies of each network), and the banner, interstitial and rewarded configs.
 * A missing section gives its defaults; `map(null)` is the default config.
 * (The first commit's mapper of this name, left in src/unbuilt, maps another version's config types.)
 */
internal class AdConfigMapper : Mapper<AdsConfig> {

    /**
     * Holds the three floor parsers that maxConfig runs over the whole section; they are parsed
     * whether or not the MAX mode is selected.
     */
    private val maxFloors = BidConfigHolder()
    /**
     * Builds the MelveLix mediator config on every map call, even when it is not selected; its
     * flag is true exactly when MelveLix is not the selected mode.
     */
    private val melveLixFactory = MediatorConfigFactory()
    /**
     * Builds the banner mediator config against the active mediator; bannerConfig then rewraps its
     * result to add the adaptive flag.
     */
    private val bannerMediator = BannerConfigProvider()
    private val interstitialMediator = InterstitialConfigProvider()
    private val rewardedMediator = RewardedConfigProvider()
    /**
     * Each network's providers are read per ad type by that network's builder below; the config
     * classes take their entries by position, so the providers used and their order must match the
     * constructor slots.
     */
    private val applovin = AdConfigs()
    private val ironSource = SourceSet()
    private val inMobi = InMobiProviders()
    private val pangle = PangleProviders()
    /**
     * Only banner and interstitial providers are read from this registry, which is why
     * pubnativeConfig builds four entries instead of six.
     */
    private val pubnative = BidProviderRegistry()
    private val googleAdManager = BidProviders()
    private val ogury = AdSources()
    private val bidMachine = Adapters()

    /**
     * The order of steps matters: the mediator mode is chosen first, both mediator configs are
     * built from it, and the three ad type configs must exist before the top-level isEnabled is
     * computed. A null dto leaves config null, so every builder below falls back to its defaults.
     */
    override fun map(dto: ConfigDto?): AdsConfigImpl {
        // Null when either the dto or its ads section is missing; every builder takes this
        // nullable section and reads it with safe calls.
        val config = dto?.ads
        val mediatorNetwork = mediatorOf(config)
        // The flag keeps all MAX ad units off unless MAX is the selected mode, while their ids are
        // still copied into the config.
        val maxConfig = maxConfig(config, mediatorNetwork == MediationSdkConfig.ApplovinMaxMode)
        val melveLixConfig = melveLixFactory.buildConfig(config, mediatorNetwork != MediationSdkConfig.MelveLixMode)
        // The active mediator; each network and ad type builder uses it to look up the ad unit
        // config for its ad type.
        val mediator: MediatorAdNetworkConfig =
            if (mediatorNetwork == MediationSdkConfig.MelveLixMode) melveLixConfig else maxConfig

        // Built before AdsConfigImpl because the top-level isEnabled is true only while one of
        // these three is on.
        val bannerConfig = bannerConfig(config, mediator)
        val interstitialConfig = interstitialConfig(config, mediator)
        val rewardedConfig = rewardedConfig(config, mediator)
        // Ads are on unless the section turns them off, and only while one ad type is on.
        val isEnabled = config?.isEnabled.toBooleanFlag(true) &&
            (bannerConfig.isEnabled || interstitialConfig.isEnabled || rewardedConfig.isEnabled)

        // In the analytics config, names that map to AdNetwork.Unknown are dropped, and the
        // LinkedHashSet keeps first-seen order and drops duplicates; two names resolving to the
        // same network give one entry. LiftOff and Velsavio are always built disabled.
        return AdsConfigImpl(
            isEnabled = isEnabled,
            mediatorNetwork = mediatorNetwork,
            maxConfig = maxConfig,
            melveLixConfig = melveLixConfig,
            adMobConfig = adMobConfig(config),
            amazonConfig = amazonConfig(config, mediatorNetwork, mediator),
            bidMachineConfig = bidMachineConfig(config, mediator),
            ironSourceConfig = ironSourceConfig(config, mediator),
            inMobiConfig = inMobiConfig(config, mediator),
            liftOffConfig = LiftOffConfigImpl(false),
            pubnativeConfig = pubnativeConfig(config, mediator),
            googleAdManagerConfig = googleAdManagerConfig(config, mediator),
            miterixConfig = miterixConfig(config),
            oguryConfig = oguryConfig(config, mediator),
            applovinConfig = applovinConfig(config, mediator),
            pangleConfig = pangleConfig(config, mediator),
            velsavioConfig = VelsavioConfigImpl(false),
            bannerConfig = bannerConfig,
            interstitialConfig = interstitialConfig,
            rewardedConfig = rewardedConfig,
            analyticsConfig = AnalyticsConfigImpl(
                config?.analyticsConfig?.adsValueNImpressionCount ?: 0,
                config?.analyticsConfig?.initStatisticsNetworks.orEmpty()
                    .map { AdNetwork.fromString(it) }.filterTo(LinkedHashSet()) { it != AdNetwork.Unknown }
            ),
            testingConfig = TestingConfigImpl(config?.testingConfig?.isEnabled?.toBooleanOrNull()),
        )
    }

    /** The mediator the ad types name (interstitial first), else the default (MAX). */
    private fun mediatorOf(config: AdsConfigDto?): MediationSdkConfig {
        // The interstitial's network wins, then the banner's, then the rewarded's. A present but
        // unmatched name does not fall through to the next ad type; it ends in defaultMode at the
        // find below.
        val name = config?.interstitialConfig?.mediatorConfig?.network
            ?: config?.bannerConfig?.mediator?.network
            ?: config?.rewardedConfig?.mediatorConfig?.network
            ?: return MediationSdkConfig.defaultMode
        val network = AdNetwork.fromString(name)
        // The first mode whose network equals the parsed one; no match also gives defaultMode.
        return MediationSdkConfig.entries.find { it.network == network } ?: MediationSdkConfig.defaultMode
    }

    /** MAX's ad units (`networks.max.mediator`) and floors; off unless MAX is the mediator. */
    private fun maxConfig(config: AdsConfigDto?, isMediator: Boolean): MaxConfig {
        // Null when any part of networks.maxConfig.mediatorConfig is missing; each unit id then
        // becomes an empty string and its unit is off.
        val units = config?.networks?.maxConfig?.mediatorConfig
        // A unit is on only when MAX is the mediator and its id is non-empty. With another
        // mediator selected every unit is off, even with its id set.
        fun unitOn(id: String?) = isMediator && !id.isNullOrEmpty()
        val banner = MaxBannerMediatorConfigImpl(
            unitOn(units?.bannerAdUnitId), units?.bannerAdUnitId.orEmpty(), MultiPlacementConfig.EMPTY
        )
        val interstitial = MaxMediatorConfig(
            unitOn(units?.interAdUnitId), units?.interAdUnitId.orEmpty(), emptyMap(), MultiPlacementConfig.EMPTY
        )
        val rewarded = MaxMediatorConfig(
            unitOn(units?.rewardedAdUnitId), units?.rewardedAdUnitId.orEmpty(), emptyMap(), MultiPlacementConfig.EMPTY
        )
        // MAX as a whole is on while any of its three units is on. Extras, network sets and the
        // feature flag are fixed to empty or false here; only the three floor sets come from the
        // config.
        return MaxConfig(
            banner.isEnabled || interstitial.isEnabled || rewarded.isEnabled,
            banner,
            interstitial,
            rewarded,
            emptyMap(),
            emptySet(),
            emptySet(),
            emptySet(),
            false,
            maxFloors.customFloors.parseFloors(config),
            maxFloors.fallbackFloors.parseFloors(config),
            maxFloors.defaultFloors.parseFloors(config),
        )
    }

    /**
     * Maps an ad type to the mediator's unit config. The when covers the three AdType2 entries, so
     * adding an entry stops compilation here until it is mapped.
     */
    private fun MediatorAdNetworkConfig.unitOf(adType: AdType2): AdUnitConfig = when (adType) {
        AdType2.BANNER -> bannerConfig
        AdType2.INTERSTITIAL -> interstitialConfig
        AdType2.REWARDED -> rewardedConfig
    }

    /**
     * False when no configs are passed, since any on an empty array is false.
     */
    private fun anyEnabled(vararg configs: AuctionConfigHolder) = configs.any { it.isEnabled }

    /**
     * Picks the pre-bid or post-bid eligibility check of BidEligibility for the network and ad
     * type.
     */
    private fun isEligible(config: AdsConfigDto?, adType: AdType2, network: AdNetwork, bidType: BidType) =
        when (bidType) {
            BidType.PRE_BID -> BidEligibility.isPreBidEligible(config, adType, network)
            BidType.POST_BID -> BidEligibility.isPostBidEligible(config, adType, network)
        }

    /**
     * The flatMap yields pre-bid banner, interstitial and rewarded, then the post-bid ones;
     * indices 0 to 5 feed the constructor in that order, so reordering either list moves entries
     * into the wrong slots.
     */
    private fun ironSourceConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): IronSourceConfigImpl {
        fun bid(source: ads.mediation.AbstractAdSource, adType: AdType2, bidType: BidType) =
            source.buildResult(config, mediator.unitOf(adType), bidType)
        val configs = listOf(BidType.PRE_BID, BidType.POST_BID).flatMap { bidType ->
            listOf(
                bid(ironSource.banner, AdType2.BANNER, bidType),
                bid(ironSource.interstitial, AdType2.INTERSTITIAL, bidType),
                bid(ironSource.rewarded, AdType2.REWARDED, bidType),
            )
        }
        // The LevelPlay app key serves its bidding too.
        val appKey = config?.networks?.melveLix?.appKey.orEmpty()
        // The network is on only with a non-empty networks.melveLix app key and at least one entry
        // on; the key is passed whether or not it is used.
        return IronSourceConfigImpl(
            appKey.isNotEmpty() && configs.any { it.isEnabled }, appKey,
            configs[0], configs[1], configs[2], configs[3], configs[4], configs[5]
        )
    }

    /**
     * Unlike most builders, post-bid entries come first, both in the lists and in the constructor;
     * the final false is fixed. The id is read but plays no part in isEnabled.
     */
    private fun inMobiConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): InMobiConfigImpl {
        fun bid(provider: ads.prebid.AbstractPriceProvider, bidType: BidType) =
            provider.buildResult(config, mediator.unitOf(provider.adType), bidType)
        val post = listOf(inMobi.banner, inMobi.interstitial, inMobi.rewarded).map { bid(it, BidType.POST_BID) }
        val pre = listOf(inMobi.banner, inMobi.interstitial, inMobi.rewarded).map { bid(it, BidType.PRE_BID) }
        return InMobiConfigImpl(
            anyEnabled(*(post + pre).toTypedArray()), config?.networks?.inMobiConfig?.id.orEmpty(),
            post[0], post[1], post[2], pre[0], pre[1], pre[2], false
        )
    }

    /**
     * Pangle needs a non-empty app id as well as an entry that is on; with an empty id all entries
     * are still built but the network stays off.
     */
    private fun pangleConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): PangleConfigImpl {
        val providers = listOf(pangle.banner, pangle.interstitial, pangle.rewarded)
        val pre = providers.map { it.createPricing(config, mediator.unitOf(it.adType), BidType.PRE_BID) }
        val post = providers.map { it.createPricing(config, mediator.unitOf(it.adType), BidType.POST_BID) }
        val appId = config?.networks?.pangleConfig?.id.orEmpty()
        return PangleConfigImpl(
            appId.isNotEmpty() && anyEnabled(*(pre + post).toTypedArray()), appId,
            pre[0], pre[1], pre[2], post[0], post[1], post[2]
        )
    }

    /**
     * Enabled when any of the four entries is on; the id is passed through and does not affect
     * isEnabled.
     */
    private fun pubnativeConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): PubnativeConfigImpl {
        fun bid(provider: ads.bidding.BaseBidProvider, adType: AdType2, bidType: BidType) =
            provider.createMediationResult(config, mediator.unitOf(adType), bidType)
        val preBanner = bid(pubnative.bannerBids, AdType2.BANNER, BidType.PRE_BID)
        val preInter = bid(pubnative.interstitialBids, AdType2.INTERSTITIAL, BidType.PRE_BID)
        val postBanner = bid(pubnative.bannerBids, AdType2.BANNER, BidType.POST_BID)
        val postInter = bid(pubnative.interstitialBids, AdType2.INTERSTITIAL, BidType.POST_BID)
        return PubnativeConfigImpl(
            anyEnabled(preBanner, preInter, postBanner, postInter), config?.networks?.pubnativeConfig?.id.orEmpty(), preBanner, preInter, postBanner, postInter
        )
    }

    /**
     * Six entries, grouped per ad type as pre then post; the network has no id, so isEnabled
     * depends only on the entries.
     */
    private fun googleAdManagerConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): GoogleAdManagerConfigImpl {
        fun bid(provider: app.bidding.BaseBidProvider, adType: AdType2, bidType: BidType) =
            provider.buildBidResult(config, mediator.unitOf(adType), bidType)
        val preBanner = bid(googleAdManager.bannerProvider, AdType2.BANNER, BidType.PRE_BID)
        val postBanner = bid(googleAdManager.bannerProvider, AdType2.BANNER, BidType.POST_BID)
        val preInter = bid(googleAdManager.interstitialProvider, AdType2.INTERSTITIAL, BidType.PRE_BID)
        val postInter = bid(googleAdManager.interstitialProvider, AdType2.INTERSTITIAL, BidType.POST_BID)
        val preRewarded = bid(googleAdManager.rewardedProvider, AdType2.REWARDED, BidType.PRE_BID)
        val postRewarded = bid(googleAdManager.rewardedProvider, AdType2.REWARDED, BidType.POST_BID)
        return GoogleAdManagerConfigImpl(
            anyEnabled(preBanner, postBanner, preInter, postInter, preRewarded, postRewarded),
            preBanner, postBanner, preInter, postInter, preRewarded, postRewarded
        )
    }

    /**
     * Pre-bid entries come before post-bid ones for each source; the id does not affect isEnabled.
     */
    private fun oguryConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): OguryConfigImpl {
        val sources = listOf(ogury.banner, ogury.interstitial, ogury.rewarded)
        val pre = sources.map { it.createEntry(config, mediator.unitOf(it.adType), BidType.PRE_BID) }
        val post = sources.map { it.createEntry(config, mediator.unitOf(it.adType), BidType.POST_BID) }
        return OguryConfigImpl(
            anyEnabled(*(pre + post).toTypedArray()), config?.networks?.oguryConfig?.id.orEmpty(), pre[0], pre[1], pre[2], post[0], post[1], post[2]
        )
    }

    /**
     * The same pre-then-post layout as oguryConfig, with no id field at all.
     */
    private fun applovinConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): ApplovinConfigImpl {
        val formats = listOf(applovin.banner, applovin.interstitial, applovin.rewarded)
        val pre = formats.map { it.createAdConfig(config, mediator.unitOf(it.adType), BidType.PRE_BID) }
        val post = formats.map { it.createAdConfig(config, mediator.unitOf(it.adType), BidType.POST_BID) }
        return ApplovinConfigImpl(
            anyEnabled(*(pre + post).toTypedArray()), pre[0], pre[1], pre[2], post[0], post[1], post[2]
        )
    }

    /** BidMachine takes part in an auction where the ad type's section lists it (no ids needed). */
    private fun bidMachineConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): BidMachineConfigImpl {
        // Each adapter reports its own adType, which picks the mediator unit; the flatMap yields
        // three pre-bid entries followed by three post-bid ones.
        val adapters = listOf(bidMachine.bannerAdapter, bidMachine.interstitialAdapter, bidMachine.rewardedAdapter)
        val configs = listOf(BidType.PRE_BID, BidType.POST_BID).flatMap { bidType ->
            adapters.map { it.createAdResult(config, mediator.unitOf(it.adType), bidType) }
        }
        return BidMachineConfigImpl(
            anyEnabled(*configs.toTypedArray()), configs[0], configs[1], configs[2], configs[3], configs[4], configs[5]
        )
    }

    /** DT Exchange: its spots per price, or its dynamic spot where `dynamic` is on. */
    private fun miterixConfig(config: AdsConfigDto?): MiterixConfigImpl {
        // Builds one entry: picks the pre-bid or post-bid subsection, then the spots for the ad
        // type, keyed by DoubleBox of each key.
        fun bid(adType: AdType2, bidType: BidType): MiterixBidConfig {
            val section = config?.networks?.miterixConfig
                ?.let { if (bidType == BidType.PRE_BID) it.preBidConfig else it.postBidConfig }
            val spots = when (adType) {
                AdType2.BANNER -> section?.bannerSpots
                AdType2.INTERSTITIAL -> section?.interSpots
                AdType2.REWARDED -> section?.rewardedSpots
            }
            val placementIds = BidEligibility.toTreeMap(spots?.mapKeys { DoubleBox(it.key) })
            // The dynamic spot is read only when the subsection's dynamic flag is on; otherwise it
            // is an empty string.
            val isDynamic = section?.dynamic.toBooleanFlag(false)
            val dynamicSpotId = if (isDynamic) {
                when (adType) {
                    AdType2.BANNER -> section?.bannerDynamic
                    AdType2.INTERSTITIAL -> section?.interDynamic
                    AdType2.REWARDED -> section?.rewardedDynamic
                }?.trim().orEmpty()
            } else {
                ""
            }
            // On only when eligible and holding at least one spot or a dynamic id. For example,
            // dynamic on with an id of two spaces and no spots gives a disabled entry.
            val isEnabled = isEligible(config, adType, AdNetwork.Miterix, bidType) &&
                (placementIds.isNotEmpty() || dynamicSpotId.isNotEmpty())
            // The last argument is true exactly when a dynamic id survived trimming.
            return MiterixBidConfig(
                isEnabled, placementIds, BidStrategy.createBid(config, section, adType, bidType),
                dynamicSpotId, dynamicSpotId.isNotEmpty()
            )
        }
        // Pre-bid entries for banner, interstitial and rewarded, then post-bid ones; the
        // constructor takes indices 0 to 5 in that order.
        val configs = listOf(BidType.PRE_BID, BidType.POST_BID).flatMap { bidType ->
            listOf(AdType2.BANNER, AdType2.INTERSTITIAL, AdType2.REWARDED).map { bid(it, bidType) }
        }
        return MiterixConfigImpl(
            anyEnabled(*configs.toTypedArray()), config?.networks?.miterixConfig?.id.orEmpty(), configs[0], configs[1], configs[2], configs[3], configs[4], configs[5]
        )
    }

    /**
     * Amazon APS: one slot per ad type and auction (`networks.amazon`; the banner's and the interstitial's bids from
     * the tree's `app/ads/bid` providers), and its slots for AdMob.
     */
    private fun amazonConfig(config: AdsConfigDto?, mediatorNetwork: MediationSdkConfig, mediator: MediatorAdNetworkConfig): AmazonConfigImpl {
        val amazon = config?.networks?.amazonConfig
        // The pre-bid slots come from prebidPound and the post-bid slots from postBidConfig; a
        // missing subsection gives an empty slot id through slotOf.
        fun slots(bidType: BidType) = if (bidType == BidType.PRE_BID) amazon?.prebidPound else amazon?.postBidConfig
        fun slotOf(adType: AdType2, bidType: BidType) = when (adType) {
            AdType2.BANNER -> slots(bidType)?.bannerSlotUuid
            AdType2.INTERSTITIAL -> slots(bidType)?.interSlotUuid
            AdType2.REWARDED -> slots(bidType)?.rewardedSlotUuid
        }.orEmpty()
        // Banner bids use AmazonPreBidProvider and every other ad type uses the PostBidProvider,
        // but only banner and interstitial bids are built below.
        val bannerBids = AmazonPreBidProvider(AdType2.BANNER)
        val interstitialBids = PostBidProvider(AdType2.INTERSTITIAL)
        fun bid(adType: AdType2, bidType: BidType): AmazonBidConfigImpl =
            (if (adType == AdType2.BANNER) bannerBids else interstitialBids).createBidConfig(config, mediator.unitOf(adType), bidType)
        // One slot per ad type, taken from the pre-bid subsection only; it is on when its slot id
        // is non-empty.
        fun adTypeConfig(adType: AdType2): AmazonAdTypeConfigImpl {
            val slot = slotOf(adType, BidType.PRE_BID)
            // tmax is converted with toInt and passed to intIn with a floor of 0; a missing value
            // falls back to DEFAULT_PRE_BID_TIMEOUT_MS.
            val timeout = BidEligibility.section(config, adType, BidType.PRE_BID)?.tmax
            return AmazonAdTypeConfigImpl(
                slot.isNotEmpty(), slot, adType,
                intIn(timeout?.toInt(), min = 0, default = DEFAULT_PRE_BID_TIMEOUT_MS)
            )
        }
        val preBanner = bid(AdType2.BANNER, BidType.PRE_BID)
        val preInter = bid(AdType2.INTERSTITIAL, BidType.PRE_BID)
        val postBanner = bid(AdType2.BANNER, BidType.POST_BID)
        val postInter = bid(AdType2.INTERSTITIAL, BidType.POST_BID)
        // The order banner, interstitial, rewarded matches typeSlots indices 0 to 2 in the
        // constructor.
        val typeSlots = listOf(AdType2.BANNER, AdType2.INTERSTITIAL, AdType2.REWARDED).map(::adTypeConfig)
        // APS starts for its auction bids or for the slots whose bids go with the mediator's loads
        return AmazonConfigImpl(
            anyEnabled(preBanner, preInter, postBanner, postInter) || typeSlots.any { it.isEnabled },
            amazon?.id.orEmpty(),
            mediatorNetwork,
            typeSlots[0],
            typeSlots[1],
            typeSlots[2],
            preBanner,
            preInter,
            postBanner,
            postInter,
            emptyMap(),
            amazonAdmobConfig(config),
        )
    }

    /**
     * Delegates to BidResponseMapper; it is called once from amazonConfig and once from
     * adMobConfig, so it runs twice per map call.
     */
    private fun amazonAdmobConfig(config: AdsConfigDto?): AmazonAdmobConfig = BidResponseMapper.toBidInfo(config)

    /** AdMob (`networks.admob`): its ad units per price, or its dynamic unit where `dynamic` is on; its native banner's units per price. */
    private fun adMobConfig(config: AdsConfigDto?): AdMobConfigImpl {
        // Computed once here and shared by all eight AdMob entries.
        val amazonAdmob = amazonAdmobConfig(config)
        // Works like the DT Exchange bid builder: ad unit ids keyed by DoubleBox, an optional
        // trimmed dynamic id, and the entry on only when eligible and holding a unit or a dynamic
        // id.
        fun preset(adType: AdType2, bidType: BidType): AdMobBidConfigImpl {
            val section = config?.networks?.adMobConfig
                ?.let { if (bidType == BidType.PRE_BID) it.preBidConfig else it.postBidConfig }
            val units = when (adType) {
                AdType2.BANNER -> section?.bannerAdUnitIds
                AdType2.INTERSTITIAL -> section?.interAdUnitIds
                AdType2.REWARDED -> section?.rewardedAdUnitIds
            }
            val adUnitIds = BidEligibility.toTreeMap(units?.mapKeys { DoubleBox(it.key) })
            val dynamicAdUnitId = if (section?.dynamic.toBooleanFlag(false)) {
                when (adType) {
                    AdType2.BANNER -> section?.bannerDynamic
                    AdType2.INTERSTITIAL -> section?.interDynamic
                    AdType2.REWARDED -> section?.rewardedDynamic
                }?.trim().orEmpty()
            } else {
                ""
            }
            val isEnabled = isEligible(config, adType, AdNetwork.AdMob, bidType) &&
                (adUnitIds.isNotEmpty() || dynamicAdUnitId.isNotEmpty())
            return AdMobBidConfigImpl(
                isEnabled, dynamicAdUnitId.isNotEmpty(), adUnitIds, dynamicAdUnitId,
                BidStrategy.createBid(config, section, adType, bidType), amazonAdmob
            )
        }
        // The native banner always counts as a banner, but eligibility is checked for
        // AdNetwork.AdMobNative. Its dynamic id is always empty and its dynamic flag false, so
        // only the units keyed by price can turn it on.
        fun native(bidType: BidType): AdMobBidBannerNativeConfigImpl {
            val section = config?.networks?.adMobConfig
                ?.let { if (bidType == BidType.PRE_BID) it.preBidConfig else it.postBidConfig }
            val adUnitIds = BidEligibility.toTreeMap(section?.nativeBannerAdUnitIds?.mapKeys { DoubleBox(it.key) })
            return AdMobBidBannerNativeConfigImpl(
                adUnitIds, "", isEligible(config, AdType2.BANNER, AdNetwork.AdMobNative, bidType) && adUnitIds.isNotEmpty(),
                false, BidStrategy.createBid(config, section, AdType2.BANNER, bidType),
                NativeBannerTemplate.entries.find { it.name.equals(section?.nativeTemplate, ignoreCase = true) } ?: NativeBannerTemplate.Small,
                section?.nativeSmart.toBooleanFlag(false), amazonAdmob
            )
        }
        // Pre-bid banner, interstitial and rewarded come first, then the post-bid ones. The
        // constructor interleaves the natives: pre banner, pre native, pre interstitial, pre
        // rewarded, then the post-bid four.
        val presets = listOf(BidType.PRE_BID, BidType.POST_BID).flatMap { bidType ->
            listOf(AdType2.BANNER, AdType2.INTERSTITIAL, AdType2.REWARDED).map { preset(it, bidType) }
        }
        val natives = listOf(native(BidType.PRE_BID), native(BidType.POST_BID))
        return AdMobConfigImpl(
            anyEnabled(*(presets + natives).toTypedArray()),
            presets[0], natives[0], presets[1], presets[2],
            presets[3], natives[1], presets[4], presets[5],
        )
    }

    /**
     * Turns the banner section into its config. The mediator result is rewrapped to add the
     * section's adaptive flag, which defaults to false.
     */
    private fun bannerConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): BannerConfigImpl {
        val dto = config?.bannerConfig
        val mediatorConfig = bannerMediator.buildConfig(config, mediator)
        val bannerMediatorConfig = BannerMediatorConfigImpl(
            mediatorConfig.isEnabled,
            mediatorConfig.mediatorAdNetwork,
            mediatorConfig.timeoutMillis,
            mediatorConfig.timeoutEnabled,
            dto?.mediator?.adaptive.toBooleanFlag(false),
            mediatorConfig.customFloorsConfig,
            mediatorConfig.stepPercent,
        )
        val preBid = preBidConfig(dto?.preBid)
        // Banner post-bid falls back to BANNER_POST_BID_TIMEOUT_MS when tmax is missing or not
        // positive.
        val postBid = postBidConfig(dto?.postBid, dto?.postBid?.reuseEnable, BANNER_POST_BID_TIMEOUT_MS)
        val placements = placementsOf(dto?.placements)
        val ccProtect = dto?.googleCcProtect
        // The banner is on only with its flag (default true), at least one non-empty placement,
        // and one of mediator, pre-bid or post-bid on.
        return BannerConfigImpl(
            isEnabled = dto?.enabled.toBooleanFlag(true) && placements.isNotEmpty() &&
                (mediatorConfig.isEnabled || preBid.isEnabled || postBid.isEnabled),
            placements = placements,
            shouldWaitPostBid = dto?.waitPostBid.toBooleanFlag(false),
            shouldWaitMediator = dto?.waitMediator.toBooleanFlag(true),
            retryStrategy = retryStrategyOf(dto?.retryStrategy),
            refreshStrategy = dto?.refreshStrategy.orEmpty().map { rate ->
                BannerRefreshRateImpl(
                    secondsToMillis(rate.timeShow, DEFAULT_BANNER_SHOW_SECONDS),
                    rate.timeShowByNetwork.orEmpty().entries.associate { (network, seconds) ->
                        AdNetwork.fromString(network).unifyAdNetwork() to secondsToMillis(seconds, DEFAULT_BANNER_SHOW_SECONDS)
                    },
                    secondsToMillis(rate.precacheTime, 0L),
                    intIn(rate.switchBarrier, min = 0, default = 0),
                )
            },
            preBidConfig = preBid,
            mediatorConfig = bannerMediatorConfig,
            postBidConfig = postBid,
            threadCountLimit = dto?.threadCountLimit?.takeIf { it > 0 },
            autoReuse = dto?.autoReuse.toBooleanFlag(false),
            neededTimeMillis = secondsToMillis(dto?.neededTime, DEFAULT_BANNER_SHOW_SECONDS),
            priceCeiling = ConfigProvider.toPriceFloors(dto?.priceCeiling, false),
            googleCcProtectConfig = GoogleCcProtectConfig(
                ccProtect?.isEnabled.toBooleanFlag(false),
                CcPlace.fromValue(ccProtect?.hideZone?.place),
                intIn(ccProtect?.hideZone?.zone, min = 0, max = 50, default = 0),
                intIn(ccProtect?.delayClickTimeout, min = 0, max = 3500, default = 0),
                ccProtect?.isStopClick.toBooleanFlag(false),
            ),
            firstInitDelaySec = firstInitDelayOf(dto?.firstInitDelay),
        )
    }

    /**
     * Builds the interstitial config the same way as the banner, plus game data, LanviTec and
     * force-close settings.
     */
    private fun interstitialConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): InterstitialConfigImpl {
        val dto = config?.interstitialConfig
        val mediatorConfig = interstitialMediator.buildConfig(config, mediator)
        val preBid = preBidConfig(dto?.preBidConfig)
        val postBid = postBidConfig(dto?.postBidConfig, dto?.postBidConfig?.reuseEnable, INTERSTITIAL_POST_BID_TIMEOUT_MS)
        val placements = placementsOf(dto?.placements)
        val lanviTec = dto?.lanviTecConfig
        val forceClose = dto?.interForceClose
        return InterstitialConfigImpl(
            isEnabled = dto?.isEnabled.toBooleanFlag(true) && placements.isNotEmpty() &&
                (mediatorConfig.isEnabled || preBid.isEnabled || postBid.isEnabled),
            isShowWithoutConnection = dto?.shouldShowWithoutConnection.toBooleanFlag(true),
            retryStrategy = retryStrategyOf(dto?.retryStrategy),
            placements = placements.toMutableSet(),
            delay = secondsToMillis(dto?.interDelaySeconds, 0L),
            isShouldWaitPostBid = dto?.shouldWaitPostBid.toBooleanFlag(false),
            isShouldWaitMediator = dto?.waitMediator.toBooleanFlag(true),
            gameDataConfig = InterstitialGameDataConfigImpl(
                intIn(dto?.gameDataConfig?.levelAttempt, min = 0, default = 0),
                placementsOf(dto?.gameDataConfig?.firstPlacements),
            ),
            lanviTecConfig = InterstitialLanviTecConfigImpl(
                !lanviTec?.placements.isNullOrEmpty(),
                placementsOf(lanviTec?.placements),
                intIn(lanviTec?.impressionCount, min = 0, default = 10),
                intIn(lanviTec?.sessionCount, min = 0, default = 10),
                intIn(lanviTec?.userCap, min = 1, default = 10),
                intIn(lanviTec?.impressionDelay, min = 0, default = 120),
                intIn(lanviTec?.impressionEveryN, min = 0, default = 10),
                lanviTec?.passEnabled.toBooleanFlag(true),
            ),
            userActionDelay = intIn(dto?.userActionDelay, min = 0, default = 0),
            preBidConfig = preBid,
            mediatorConfig = mediatorConfig,
            postBidConfig = postBid,
            threadCountLimit = dto?.threadCountLimit?.takeIf { it > 0 },
            priceCeiling = ConfigProvider.toPriceFloors(dto?.priceCeiling, false),
            forceCloseConfig = ForceCloseConfigImpl(
                forceClose?.isEnabled?.toInt() == 1,
                intIn(forceClose?.timeoutSec?.toInt(), min = 0, max = 30, default = 15),
                forceClose?.adSources,
                forceClose?.creativeId,
            ),
            firstInitDelaySec = firstInitDelayOf(dto?.firstInitDelaySec),
        )
    }

    /**
     * Builds the rewarded config. It has the same enable rule and bid settings as the
     * interstitial, but a longer default post-bid timeout.
     */
    private fun rewardedConfig(config: AdsConfigDto?, mediator: MediatorAdNetworkConfig): RewardedConfigImpl {
        val dto = config?.rewardedConfig
        val mediatorConfig: MediatorConfigImpl = rewardedMediator.buildConfig(config, mediator)
        val preBid = preBidConfig(dto?.preBidConfig)
        val postBid = postBidConfig(dto?.postBidConfig, dto?.postBidConfig?.reuseEnable, REWARDED_POST_BID_TIMEOUT_MS)
        val placements = placementsOf(dto?.placements)
        return RewardedConfigImpl(
            isEnabled = dto?.isEnabled.toBooleanFlag(true) && placements.isNotEmpty() &&
                (mediatorConfig.isEnabled || preBid.isEnabled || postBid.isEnabled),
            showWithoutConnection = dto?.shouldShowWithoutConnection.toBooleanFlag(true),
            retryStrategy = retryStrategyOf(dto?.retryStrategy),
            placements = placements,
            isShouldWaitPostBid = dto?.shouldWaitPostBid.toBooleanFlag(false),
            isShouldWaitMediator = dto?.waitMediator.toBooleanFlag(true),
            preBidConfig = preBid,
            mediatorConfig = mediatorConfig,
            postBidConfig = postBid,
            threadCountLimit = dto?.threadCountLimit?.takeIf { it > 0 },
            priceCeiling = ConfigProvider.toPriceFloors(dto?.priceCeiling, false),
            firstInitDelaySec = firstInitDelayOf(dto?.firstInitDelaySec),
        )
    }

    /**
     * Reads the post-bid DTO type for pre-bid settings too. It is on only with its flag and a
     * non-empty networks list; a missing or non-positive minPrice becomes 0.0.
     */
    private fun preBidConfig(dto: PostBidConfig?) = BaseBidConfigImpl(
        dto?.isEnabled.toBooleanFlag(false) && !dto?.networks.isNullOrEmpty(),
        dto?.minPrice?.takeIf { it > 0.0 } ?: 0.0,
    )

    /**
     * A missing or non-positive tmax takes the per-type default passed in.
     */
    private fun postBidConfig(dto: PostBidConfig?, reuseEnable: Int?, defaultTimeoutMillis: Long) = BasePostBidConfigImpl(
        dto?.isEnabled.toBooleanFlag(false) && !dto?.networks.isNullOrEmpty(),
        reuseEnable.toBooleanFlag(false),
        dto?.tmax?.takeIf { it > 0L } ?: defaultTimeoutMillis,
        dto?.minPrice?.takeIf { it > 0.0 } ?: 0.0,
        dto?.galdaLorP.orEmpty().mapNotNull { (price, percent) -> price.toDoubleOrNull()?.let { it to percent } }
            .toMap(TreeMap()),
        dto?.pound?.toPound(null, emptyMap())
            ?: PostBidPoundConfigImpl(emptySet(), listOf(0.0), PoundConfig.PoundType.Fixed, false),
    )

    /**
     * Null gives an empty set; empty names are dropped and the LinkedHashSet keeps first-seen
     * order while removing duplicates.
     */
    private fun placementsOf(placements: Set<String>?): Set<String> = placements.orEmpty().filterTo(LinkedHashSet()) { it.isNotEmpty() }

    /** Retry delays in seconds (each at least 2 s), else the default exponential ones; in ms. */
    private fun retryStrategyOf(delays: List<Long>?): ArrayList<Long> =
        (delays?.takeIf { list -> list.isNotEmpty() && list.all { isWithinSeconds(it, 2L) } } ?: ExponentialDelays.delaysSeconds)
            .mapTo(ArrayList()) { TimeUnit.SECONDS.toMillis(it) }

    /**
     * Takes the default whenever isWithinSeconds(seconds, 0) is false; the !! holds only while
     * that check is false for null. For example, 45 gives 45000, and null with a default of 30
     * gives 30000.
     */
    private fun secondsToMillis(seconds: Long?, defaultSeconds: Long): Long =
        TimeUnit.SECONDS.toMillis(if (isWithinSeconds(seconds, 0L)) seconds!! else defaultSeconds)

    /**
     * Falls back to default when coerceInOrDefault returns null; max is open when not given.
     */
    private fun intIn(value: Int?, min: Int, max: Int? = null, default: Int): Int =
        coerceInOrDefault(value, min, max = max, default = default) ?: default

    /**
     * The first-init delay is kept within 0 to 86400 seconds and defaults to 0.
     */
    private fun firstInitDelayOf(seconds: Int?): Int = intIn(seconds, min = 0, max = 86400, default = 0)

    private companion object {
        // The post-bid timeouts are used only when a section's tmax is missing or not positive;
        // DEFAULT_BANNER_SHOW_SECONDS backs the banner show, per-network and needed times.
        const val DEFAULT_PRE_BID_TIMEOUT_MS = 10000
        const val BANNER_POST_BID_TIMEOUT_MS = 10000L
        const val INTERSTITIAL_POST_BID_TIMEOUT_MS = 10000L
        const val REWARDED_POST_BID_TIMEOUT_MS = 15000L
        const val DEFAULT_BANNER_SHOW_SECONDS = 30L
    }
}
