/*
 * Builds the whole ads config in a single map call: it reads the ad types' enabled flags, then
 * either keeps the ads section or drops it to null so that every later builder works from
 * defaults. It picks Max or MelveLix through eventControllerConfig, builds that mediator's config,
 * and then builds each network's pre-bid and post-bid entries against the active mediatorConfig's
 * units. The network configs are collected into a map keyed by network name, which the banner,
 * interstitial and rewarded builders read. The rewarded, throttling and option configs are built
 * inline at the end, and everything is returned positionally in AdsConfigImpl.
 */
package app.ads.config

import adsconfig.AdUnitSwitchConfig
import adsconfig.AdsConfig
import ads.config5.AdsConfigImpl
import admapping.BannerConfigMapper
import admapping.InterstitialConfigMapper
import admapping.RewardedConfigMapper
import admapping.RewardedDelays
import adsource.AdSourceConfig
import adsourcemapping.AdSourceConfigFactory
import bidding.PreBidConfig
import bidnetworks.BidAdNetworksConfig
import bidnetworksmapping.BidAdNetworksConfigFactory
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediatorType
import config.Mapper
import app.config2.AdsConfigDto
import app.config2.ConfigDto
import defaultnetwork.DefaultNetworkConfig
import defaultnetworkmapping.DefaultAdNetworkConfig
import direct.DirectNetworkConfig
import directmapping.DirectNetworkConfigFactory
import floorad.FloorAdConfig
import flooradmapping.FloorAdConfigFactory
import app.ads.mediation.MelveLixConfigImpl
import melvelix.MelveLixNetworkConfig
import levelplaybidding.MelveLixAdTypeConfigImpl
import levelplaymapping.AdNetworkConfigFactory
import ads.mediation.MediatorConfigFactory
import max.DisabledMaxConfig
import max.ImpressionConfig
import max.MaxAdUnitConfig
import max.MaxBannerConfig
import app.ads.config2.MaxConfig
import max.MaxConfigImpl
import maxmapping.ImpressionConfigFactory
import maxmapping.MaxConfigMapper
import mediation.MediatorConfig
import mediation.NetworkConfig
import networkad.NetworkAdConfig
import networkadmapping.NetworkAdConfigMapper
import option.OptionConfig
import optionmapping.OptionConfigMapper
import partner.PartnerNetworkConfig
import partnermapping.PartnerNetworkConfigFactory
import postbidmapping.PostBidConfigMapperImpl
import prebidmapping.PreBidConfigMapperImpl
import presetbid.PresetBidAdNetworksConfig
import presetbidmapping.PresetBidAdNetworksConfigFactory
import priceprovider.PriceProviderConfig
import priceprovidermapping.PriceProviderConfigFactory
import realtime.RealtimeAdNetworkConfig
import realtimemapping.RealtimeAdNetworkConfigFactory
import rewarded.RewardedConfig
import rewardedmapping.RewardedLoadMapper
import textutils.isNotNullOrEmpty
import throttling.ThrottlingConfig
import throttlingmapping.ThrottlingConfigMapper
import unityads.UnityAdsConfig
import unityadslevelplay.MelveLixBannerTimeoutMapper
import unityadslevelplay.MelveLixInterstitialTimeoutMapper
import unityadslevelplay.MelveLixRewardedTimeoutMapper
import unityadsmapping.UnityAdsBannerMapper
import unityadsmapping.UnityAdsBiddingMapper
import unityadsmapping.UnityAdsDefaultConfig
import unityadsmapping.UnityAdsInterstitialMapper
import unityadsmapping.UnityAdsTimeoutMapper
import unityadsmax.MaxBannerTimeoutMapper
import unityadsmax.MaxInterstitialTimeoutMapper
import unityadsmax.MaxRewardedTimeoutMapper
import app.util.math.RangeUtils
import java.util.concurrent.TimeUnit

/**
 * Every mapper is a public field created once per instance and reused by each map call; map itself
 * keeps no state between calls.
 */
class AdConfigMapper : Mapper<AdsConfig> {

    /**
     * Supplies the banner, interstitial and rewarded placement mappers used only in the Max
     * branch.
     */
    val mediationInitializerConfigMapper = MaxConfigMapper()
    /**
     * Creates the MelveLix config in both branches; its flag is true under Max and false under
     * MelveLix.
     */
    val mediationConfigMapper = MediatorConfigFactory()
    val ironSourceDefaultConfigMapper = DefaultAdNetworkConfig()
    val unityAdsDefaultConfigMapper = UnityAdsDefaultConfig()
    val bidAdNetworksConfigMapper = BidAdNetworksConfigFactory()
    val adNetworkConfigMapper = AdNetworkConfigFactory()
    val adSourcesConfigFactory = AdSourceConfigFactory()
    val presetBidAdNetworksConfigFactory = PresetBidAdNetworksConfigFactory()
    val priceProviderConfigFactory = PriceProviderConfigFactory()
    val realtimeAdNetworkConfigFactory = RealtimeAdNetworkConfigFactory()
    val adConfigMapper = NetworkAdConfigMapper()
    val floorAdConfigMapper = FloorAdConfigFactory()
    val impressionConfigFactory = ImpressionConfigFactory()
    val partnerNetworkConfigFactory = PartnerNetworkConfigFactory()
    val directNetworkConfigFactory = DirectNetworkConfigFactory()
    val bannerConfigMapper = BannerConfigMapper()
    val interstitialConfigMapper = InterstitialConfigMapper()
    val rewardedConfigMapper = RewardedConfigMapper()
    val throttlingConfigMapper = ThrottlingConfigMapper()
    val optionConfigMapper = OptionConfigMapper()
    /**
     * Chooses the mediator from the whole ConfigDto while ads are on, and supplies defaultMediator
     * when they are off.
     */
    val eventControllerConfig = EventController()

    /**
     * The result depends on call order inside: the mediator must be chosen before any network
     * entry, and the network map must exist before the banner, interstitial and rewarded configs.
     */
    override fun map(value: ConfigDto?): AdsConfigImpl {
        // A missing ads section becomes an empty AdsConfigDto, so the flags below read their
        // fallbacks instead of failing.
        val configDto = value?.ads ?: AdsConfigDto()

        // Each ad type's flag falls back to true when missing.
        val isBannerEnabled = RangeUtils.toBoolean(true, configDto.banner?.enabled)
        val isInterstitialEnabled = RangeUtils.toBoolean(true, configDto.interstitial?.enabled)
        val isRewardedEnabled = RangeUtils.toBoolean(true, configDto.rewarded?.enabled)
        // Ads are on only with the global flag (fallback true) and at least one ad type on.
        val bidEnabled = RangeUtils.toBoolean(true, configDto.enabled) &&
            (isBannerEnabled || isInterstitialEnabled || isRewardedEnabled)

        // When ads are off, config is null, so every later read through config?. gives null and
        // each mapper builds its defaults.
        val (config, mode) = if (bidEnabled) {
            configDto to eventControllerConfig.map(value)
        } else {
            null to eventControllerConfig.defaultMediator
        }

        val melveLixConfig: MelveLixConfigImpl
        val mediatorConfig: MediatorConfig
        val maxConfig: MaxConfig
        // Both branches assign all three vals, which the compiler requires before they are read
        // below.
        when (mode) {
            MediatorType.Max -> {
                val maxMapper = mediationInitializerConfigMapper
                val adUnits = config?.networks?.max?.adUnits

                val bannerAdUnitId = adUnits?.bannerAdUnitId
                val secondaryAdUnitId = adUnits?.bannerSecondaryAdUnitId ?: ""
                // A missing secondary count gives 0 and a missing interval gives 1800; the
                // secondary banner is on only with a non-empty id, a non-zero count and a non-zero
                // interval.
                val secondaryCount = RangeUtils.coerce(adUnits?.bannerSecondaryCount, default = 0)
                val secondaryInterval = RangeUtils.coerce(adUnits?.bannerSecondaryInterval, default = 1800L)
                val maxBannerConfig = MaxBannerConfig(
                    isNotNullOrEmpty(bannerAdUnitId),
                    bannerAdUnitId ?: "",
                    isNotNullOrEmpty(secondaryAdUnitId) && secondaryCount != 0 && secondaryInterval != 0L,
                    secondaryAdUnitId,
                    secondaryCount,
                    secondaryInterval,
                    adUnits?.bannerExtras ?: emptyMap()
                )

                val interstitialAdUnitId = adUnits?.interstitialAdUnitId
                // Networks are routed to group-specific ad units only when no network belongs to two groups
                val adUnitSwitch = run {
                    // Without any groups, the switch is off, all networks count as ungrouped, and
                    // the main interstitial id stays the default.
                    val networkGroups = adUnits?.interstitialAdUnitSwitch?.networkGroups?.takeIf { it.isNotEmpty() }
                        ?: return@run AdUnitSwitchConfig(false, true, interstitialAdUnitId ?: "", emptyMap())
                    // The result holds networks present in two or more groups; for groups {a, b}
                    // and {b, c} it is {b}, and the switch is turned off.
                    val sharedNetworks = networkGroups.values
                        .flatMap { it.toSet() }
                        .groupingBy { it }.eachCount().filterValues { it > 1 }.keys
                    if (sharedNetworks.isNotEmpty()) {
                        return@run AdUnitSwitchConfig(false, true, interstitialAdUnitId ?: "", emptyMap())
                    }
                    // Only the group names inter_adunit_main and inter_adunit_gs can get an ad
                    // unit; null ids are dropped, and groups under other names get none.
                    val adUnitIds = mapOf(
                        "inter_adunit_main" to adUnits.interstitialAdUnitSwitch?.mainAdUnitId,
                        "inter_adunit_gs" to adUnits.interstitialAdUnitSwitch?.gsAdUnitId
                    ).filterValues { it != null }
                    // Empty names are dropped. With no enabled networks, networkAdUnits ends up
                    // empty and the switch stays off.
                    val enabledNetworks = config?.interstitial?.networks?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
                    // A group's networks are routed only when its id is non-empty and differs from
                    // the main id, and only for enabled networks. Groups {inter_adunit_gs: [a, b]}
                    // with gs id G, main id M and enabled {a, c} give {a=G}.
                    val networkAdUnits = networkGroups.flatMap { (group, networks) ->
                        val adUnitId = adUnitIds[group]
                        if (!adUnitId.isNullOrEmpty() && adUnitId != interstitialAdUnitId) {
                            networks.map { it to adUnitId }
                        } else {
                            emptyList()
                        }
                    }.filter { enabledNetworks.contains(it.first) }.toMap()
                    // In the example above, c is left unrouted, so hasUngroupedNetworks is true
                    // and M stays the default id.
                    val hasUngroupedNetworks = (enabledNetworks - networkAdUnits.keys).isNotEmpty()
                    val hasNetworkAdUnits = networkAdUnits.values.filterNotNull().isNotEmpty()
                    // The default id is dropped, and becomes "" below, only when every enabled
                    // network is routed and at least one route exists; with enabled {a} in the
                    // example the default is "".
                    val defaultAdUnitId = if (!hasUngroupedNetworks && hasNetworkAdUnits) null else interstitialAdUnitId
                    AdUnitSwitchConfig(hasNetworkAdUnits, hasUngroupedNetworks, defaultAdUnitId ?: "", networkAdUnits)
                }
                // The interstitial unit is on with a main id or with an active switch, so routed
                // group ids alone can enable it.
                val isInterstitialAdUnitEnabled = isNotNullOrEmpty(interstitialAdUnitId) || adUnitSwitch.isEnabled
                val maxInterstitialConfig = MaxAdUnitConfig(
                    isInterstitialAdUnitEnabled,
                    interstitialAdUnitId ?: "",
                    adUnits?.interstitialExtras ?: emptyMap(),
                    adUnitSwitch
                )

                // The rewarded unit has no switch; it is on only with a non-empty id.
                val rewardedAdUnitId = adUnits?.rewardedAdUnitId
                val rewardedExtras = adUnits?.rewardedExtras
                val isRewardedAdUnitEnabled = isNotNullOrEmpty(rewardedAdUnitId)
                val maxRewardedConfig = MaxAdUnitConfig(
                    isRewardedAdUnitEnabled,
                    rewardedAdUnitId ?: "",
                    rewardedExtras ?: emptyMap(),
                    AdUnitSwitchConfig.EMPTY
                )

                // The placement configs are mapped from the whole config, whether or not any unit
                // is on.
                val bannerPlacementConfig = maxMapper.bannerPlacementMapper.map(config)
                val interstitialPlacementConfig = maxMapper.interstitialPlacementMapper.map(config)
                val rewardedPlacementConfig = maxMapper.rewardedPlacementMapper.map(config)

                val maxNetwork = config?.networks?.max
                // Custom parameters from networks.max win over those under the ad units; with
                // neither, the map is empty.
                val customParameters = maxNetwork?.customParameters ?: adUnits?.customParameters ?: emptyMap()
                // Max is on while any of banner, interstitial or rewarded is on.
                val isMaxEnabled = maxBannerConfig.isEnabled || isInterstitialAdUnitEnabled || isRewardedAdUnitEnabled
                val bannerNetworks = parseAdNetworks(adUnits?.bannerNetworks)
                val interstitialNetworks = parseAdNetworks(adUnits?.interstitialNetworks)
                val rewardedNetworks = parseAdNetworks(adUnits?.rewardedNetworks)
                // The feature flag falls back to false.
                val featureEnabled = RangeUtils.toBoolean(false, maxNetwork?.featureEnabled)
                val maxConfigImpl = MaxConfigImpl(
                    isMaxEnabled,
                    maxBannerConfig,
                    maxInterstitialConfig,
                    maxRewardedConfig,
                    customParameters,
                    bannerNetworks,
                    interstitialNetworks,
                    rewardedNetworks,
                    featureEnabled,
                    bannerPlacementConfig,
                    interstitialPlacementConfig,
                    rewardedPlacementConfig
                )
                // The MelveLix config is still built under Max, with the flag telling the factory
                // it is not the active mediator.
                melveLixConfig = mediationConfigMapper.create(config, true)
                // Under Max, the same object serves as both the active mediator config and the Max
                // config.
                mediatorConfig = maxConfigImpl
                maxConfig = maxConfigImpl
            }
            MediatorType.MelveLix -> {
                melveLixConfig = mediationConfigMapper.create(config, false)
                maxConfig = DisabledMaxConfig()
                // Under MelveLix the same object is both the MelveLix config and the active
                // mediator config, and Max is replaced by a disabled config.
                mediatorConfig = melveLixConfig
            }
        }

        // This is the only network with a native entry, and the native entry uses the banner unit.
        // It has eight entries, is on when any is on, and has no app key check.
        val defaultNetworkConfig = run {
            val networkMapper = ironSourceDefaultConfigMapper
            val preBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidNative = networkMapper.nativeMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val postBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidNative = networkMapper.nativeMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val isAnyEnabled = postBidBanner.isEnabled || postBidNative.isEnabled || postBidInterstitial.isEnabled ||
                postBidRewarded.isEnabled || preBidBanner.isEnabled || preBidNative.isEnabled ||
                preBidInterstitial.isEnabled || preBidRewarded.isEnabled
            DefaultNetworkConfig(
                isAnyEnabled,
                preBidBanner,
                preBidNative,
                preBidInterstitial,
                preBidRewarded,
                postBidBanner,
                postBidNative,
                postBidInterstitial,
                postBidRewarded
            )
        }

        val unityAdsConfig = run {
            val unityAdsDto = config?.networks?.unityAds
            // The mediator recorded on the active config, not the mode variable, drives the
            // timeout mapper choice.
            val mediator = mediatorConfig.mediator
            val bannerTimeoutMapper: UnityAdsTimeoutMapper
            val interstitialTimeoutMapper: UnityAdsTimeoutMapper
            val rewardedTimeoutMapper: UnityAdsTimeoutMapper
            // Timeout mappers depend on the active mediator, so the same Unity Ads DTO can give
            // different timeouts under Max and MelveLix.
            when (mediator) {
                MediatorType.Max -> {
                    bannerTimeoutMapper = MaxBannerTimeoutMapper()
                    interstitialTimeoutMapper = MaxInterstitialTimeoutMapper()
                    rewardedTimeoutMapper = MaxRewardedTimeoutMapper()
                }
                MediatorType.MelveLix -> {
                    // The MelveLix timeout mappers are built with fixed values of 800 for banner
                    // and 1300 for interstitial and rewarded.
                    bannerTimeoutMapper = MelveLixBannerTimeoutMapper(800)
                    interstitialTimeoutMapper = MelveLixInterstitialTimeoutMapper(1300)
                    rewardedTimeoutMapper = MelveLixRewardedTimeoutMapper(1300)
                }
            }
            // Only banner and interstitial get bid entries; rewarded gets only a timeout.
            val bannerMapper = UnityAdsBannerMapper(AdType.BANNER)
            val interstitialMapper = UnityAdsInterstitialMapper(AdType.INTERSTITIAL)
            val bannerTimeout = bannerTimeoutMapper.map(config)
            val interstitialTimeout = interstitialTimeoutMapper.map(config)
            val rewardedTimeout = rewardedTimeoutMapper.map(config)
            val preBidBanner = bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val postBidBanner = bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            // A missing placement settings section gives an empty map.
            val placementIds = config?.networks?.unityAds?.placementSettings?.placementIds ?: emptyMap()
            val biddingConfig = UnityAdsBiddingMapper.map(config)
            val appKey = unityAdsDto?.appKey ?: ""
            // Timeouts and the bidding config also count here, but the network is on only with a
            // non-empty app key as well.
            val isAnyEnabled = bannerTimeout.isEnabled || interstitialTimeout.isEnabled || rewardedTimeout.isEnabled ||
                preBidBanner.isEnabled || preBidInterstitial.isEnabled || postBidBanner.isEnabled ||
                postBidInterstitial.isEnabled || biddingConfig.isEnabled
            UnityAdsConfig(
                appKey.isNotEmpty() && isAnyEnabled,
                appKey,
                mediator,
                bannerTimeout,
                interstitialTimeout,
                rewardedTimeout,
                preBidBanner,
                preBidInterstitial,
                postBidBanner,
                postBidInterstitial,
                placementIds,
                biddingConfig
            )
        }

        // Six entries per ad type and auction, with no app key check; on when any entry is on.
        val bidAdNetworksConfig = run {
            val networkMapper = bidAdNetworksConfigMapper
            val preBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val postBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val isAnyEnabled = postBidBanner.isEnabled || postBidInterstitial.isEnabled || postBidRewarded.isEnabled ||
                preBidBanner.isEnabled || preBidInterstitial.isEnabled || preBidRewarded.isEnabled
            BidAdNetworksConfig(
                isAnyEnabled,
                preBidBanner,
                preBidInterstitial,
                preBidRewarded,
                postBidBanner,
                postBidInterstitial,
                postBidRewarded
            )
        }

        val melveLixNetworkConfig = run {
            val networkMapper = adNetworkConfigMapper
            // MelveLix does not bid against itself when it is the active mediator
            val isMelveLixMediator = mediatorConfig.mediator == MediatorType.MelveLix && mediatorConfig.isEnabled
            val appKey = config?.networks?.melveLix?.appKey ?: ""
            // With an empty app key or an active MelveLix mediator, all six entries are disabled
            // and no per-type mapper runs; the key is still passed through.
            if (appKey.isEmpty() || isMelveLixMediator) {
                MelveLixNetworkConfig(
                    false,
                    appKey,
                    MelveLixAdTypeConfigImpl.disabled(),
                    MelveLixAdTypeConfigImpl.disabled(),
                    MelveLixAdTypeConfigImpl.disabled(),
                    MelveLixAdTypeConfigImpl.disabled(),
                    MelveLixAdTypeConfigImpl.disabled(),
                    MelveLixAdTypeConfigImpl.disabled()
                )
            } else {
                val preBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
                val preBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
                val preBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
                val postBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
                val postBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
                val postBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
                // On when any of the six entries is on; the key is known to be non-empty in this
                // branch.
                val isAnyEnabled = postBidInterstitial.isEnabled || postBidRewarded.isEnabled || postBidBanner.isEnabled ||
                    preBidInterstitial.isEnabled || preBidRewarded.isEnabled || preBidBanner.isEnabled
                MelveLixNetworkConfig(
                    isAnyEnabled,
                    appKey,
                    preBidBanner,
                    preBidInterstitial,
                    preBidRewarded,
                    postBidBanner,
                    postBidInterstitial,
                    postBidRewarded
                )
            }
        }

        // The network needs a non-empty app key and an entry that is on. The feature flag,
        // defaulting to false, is passed separately and does not affect isAnyEnabled.
        val adSourceConfig = run {
            val sourceMapper = adSourcesConfigFactory
            val appKey = config?.networks?.adSource?.appKey ?: ""
            val featureEnabled = RangeUtils.toBoolean(false, config?.networks?.adSource?.featureEnabled)
            val postBidBanner = sourceMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = sourceMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = sourceMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val preBidBanner = sourceMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = sourceMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = sourceMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val isAnyEnabled = appKey.isNotEmpty() && (postBidBanner.isEnabled || postBidInterstitial.isEnabled ||
                postBidRewarded.isEnabled || preBidBanner.isEnabled || preBidInterstitial.isEnabled || preBidRewarded.isEnabled)
            // This constructor takes the post-bid entries before the pre-bid ones, unlike most
            // network configs here.
            AdSourceConfig(
                isAnyEnabled,
                appKey,
                postBidBanner,
                postBidInterstitial,
                postBidRewarded,
                preBidBanner,
                preBidInterstitial,
                preBidRewarded,
                featureEnabled
            )
        }

        // Holds only a flag, which falls back to false; it has no per-type entries.
        val presetBidConfig = PresetBidAdNetworksConfig(
            RangeUtils.toBoolean(false, config?.networks?.presetBid?.enabled)
        )

        // Banner and interstitial only, and the network is on only with a non-empty app key.
        val priceProviderConfig = run {
            val providerMapper = priceProviderConfigFactory
            val appKey = config?.networks?.priceProvider?.appKey ?: ""
            val preBidBanner = providerMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = providerMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val postBidBanner = providerMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = providerMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val isAnyEnabled = appKey.isNotEmpty() && (postBidBanner.isEnabled || postBidInterstitial.isEnabled ||
                preBidBanner.isEnabled || preBidInterstitial.isEnabled)
            PriceProviderConfig(isAnyEnabled, appKey, preBidBanner, preBidInterstitial, postBidBanner, postBidInterstitial)
        }

        // Six entries and no app key check.
        val realtimeConfig = run {
            val networkMapper = realtimeAdNetworkConfigFactory
            val preBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val postBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val isAnyEnabled = postBidBanner.isEnabled || postBidInterstitial.isEnabled || postBidRewarded.isEnabled ||
                preBidBanner.isEnabled || preBidInterstitial.isEnabled || preBidRewarded.isEnabled
            RealtimeAdNetworkConfig(
                isAnyEnabled,
                preBidBanner,
                preBidInterstitial,
                preBidRewarded,
                postBidBanner,
                postBidInterstitial,
                postBidRewarded
            )
        }

        // The same rule as the other keyed networks: any entry on and a non-empty app key.
        val networkAdConfig = run {
            val networkMapper = adConfigMapper
            val appKey = config?.networks?.networkAd?.appKey ?: ""
            val preBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val postBidBanner = networkMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = networkMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = networkMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val isAnyEnabled = (postBidBanner.isEnabled || postBidInterstitial.isEnabled || postBidRewarded.isEnabled ||
                preBidBanner.isEnabled || preBidInterstitial.isEnabled || preBidRewarded.isEnabled) && appKey.isNotEmpty()
            NetworkAdConfig(
                isAnyEnabled,
                appKey,
                preBidBanner,
                preBidInterstitial,
                preBidRewarded,
                postBidBanner,
                postBidInterstitial,
                postBidRewarded
            )
        }

        // On only with a non-empty app key and at least one entry on.
        val floorAdConfig = run {
            val floorMapper = floorAdConfigMapper
            val appKey = config?.networks?.floorAd?.appKey ?: ""
            val preBidBanner = floorMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = floorMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = floorMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val postBidBanner = floorMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = floorMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = floorMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val isAnyEnabled = appKey.isNotEmpty() && (postBidBanner.isEnabled || postBidInterstitial.isEnabled ||
                postBidRewarded.isEnabled || preBidBanner.isEnabled || preBidInterstitial.isEnabled || preBidRewarded.isEnabled)
            FloorAdConfig(
                isAnyEnabled,
                appKey,
                preBidBanner,
                preBidInterstitial,
                preBidRewarded,
                postBidBanner,
                postBidInterstitial,
                postBidRewarded
            )
        }

        // Six entries, built interstitial first, with no app key check; the constructor still
        // takes banner first.
        val impressionConfig = run {
            val impressionMapper = impressionConfigFactory
            val preBidInterstitial = impressionMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = impressionMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val preBidBanner = impressionMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val postBidInterstitial = impressionMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = impressionMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val postBidBanner = impressionMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val isAnyEnabled = postBidInterstitial.isEnabled || postBidRewarded.isEnabled || postBidBanner.isEnabled ||
                preBidInterstitial.isEnabled || preBidRewarded.isEnabled || preBidBanner.isEnabled
            ImpressionConfig(
                isAnyEnabled,
                preBidBanner,
                preBidInterstitial,
                preBidRewarded,
                postBidBanner,
                postBidInterstitial,
                postBidRewarded
            )
        }

        // On only with a non-empty app key and at least one entry on.
        val partnerConfig = run {
            val partnerMapper = partnerNetworkConfigFactory
            val appKey = config?.networks?.partner?.appKey ?: ""
            val preBidBanner = partnerMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.PRE_BID)
            val preBidInterstitial = partnerMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.PRE_BID)
            val preBidRewarded = partnerMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.PRE_BID)
            val postBidBanner = partnerMapper.bannerMapper.map(config, mediatorConfig.bannerConfig, BidType.POST_BID)
            val postBidInterstitial = partnerMapper.interstitialMapper.map(config, mediatorConfig.interstitialConfig, BidType.POST_BID)
            val postBidRewarded = partnerMapper.rewardedMapper.map(config, mediatorConfig.rewardedConfig, BidType.POST_BID)
            val isAnyEnabled = appKey.isNotEmpty() && (postBidBanner.isEnabled || postBidInterstitial.isEnabled ||
                postBidRewarded.isEnabled || preBidBanner.isEnabled || preBidInterstitial.isEnabled || preBidRewarded.isEnabled)
            PartnerNetworkConfig(
                isAnyEnabled,
                appKey,
                preBidBanner,
                preBidInterstitial,
                preBidRewarded,
                postBidBanner,
                postBidInterstitial,
                postBidRewarded
            )
        }

        // Holds only a flag, which falls back to true, so it stays on even with ads turned off and
        // config null.
        val directConfig = DirectNetworkConfig(
            RangeUtils.toBoolean(true, config?.networks?.direct?.enabled)
        )

        // Keyed by each config's network name; if two configs share a name, associateBy keeps the
        // later one.
        val networkConfigs = listOf<NetworkConfig>(
            defaultNetworkConfig,
            unityAdsConfig,
            bidAdNetworksConfig,
            networkAdConfig,
            melveLixNetworkConfig,
            adSourceConfig,
            priceProviderConfig,
            realtimeConfig,
            floorAdConfig,
            impressionConfig,
            partnerConfig,
            directConfig
        ).associateBy { it.adNetwork.networkName }
        // Native AdMob ads share the configuration of the default network
        val networkConfigsByName = networkConfigs + (AdNetwork.AdMobNative.networkName to defaultNetworkConfig)

        // Both get the network map and the active mediator, so their pre-bid and post-bid checks
        // can see which networks are configured.
        val bannerConfig = bannerConfigMapper.create(config, networkConfigsByName, mediatorConfig)
        val interstitialConfig = interstitialConfigMapper.create(config, networkConfigsByName, mediatorConfig)

        val rewardedMediatorConfigMapper = rewardedConfigMapper.mediatorConfigMapper
        // The rewarded post-bid mapper is built with fixed arguments: the ad type, 15000 and two
        // factors of 1.0.
        val postBidMapper = PostBidConfigMapperImpl(AdType.REWARDED, 15000L, 1.0, 1.0)
        val preBidMapper = PreBidConfigMapperImpl()
        val rewardedDto = config?.rewarded
        val rewardedMediatorConfig = rewardedMediatorConfigMapper.map(config, mediatorConfig)
        // Load settings missing from the DTO fall back to the defaults of the mediator's load
        // config.
        val loadConfig = RewardedLoadMapper.map(rewardedDto?.load, rewardedMediatorConfig.loadConfig.defaults)
        val postBidConfig = postBidMapper.map(config?.rewarded?.postBid, networkConfigsByName, rewardedMediatorConfig.auctionConfig)
        val preBidDto = config?.rewarded?.preBid
        // The pre-bid enabled flag is judged against the network map; the timeout and factor come
        // from the same DTO.
        val isPreBidEnabled = preBidMapper.isEnabled(preBidDto, networkConfigsByName)
        val preBidTimeout = preBidMapper.getTimeout(preBidDto)
        val preBidFactor = preBidMapper.getFactor(preBidDto)
        val preBidConfig = PreBidConfig(isPreBidEnabled, preBidTimeout, preBidFactor)
        // Rewarded needs at least one source: the mediator, post-bid or pre-bid.
        val hasRewardedSource = rewardedMediatorConfig.isEnabled || postBidConfig.isEnabled || isPreBidEnabled
        val rewardedNetworks = rewardedDto?.networks?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        // Rewarded is on only with its flag (fallback true), at least one non-empty network name,
        // and a source that is on.
        val isRewardedConfigEnabled = RangeUtils.toBoolean(true, rewardedDto?.enabled) &&
            rewardedNetworks.isNotEmpty() && hasRewardedSource
        val retryEnabled = RangeUtils.toBoolean(true, rewardedDto?.retryEnabled)
        // Configured delays are used only when every one of them passes the check; otherwise defaults apply
        val retryDelays = rewardedDto?.retryDelays?.takeIf { delays ->
            delays.isNotEmpty() && delays.all { RangeUtils.isAtLeast(it, 2L) }
        }
        // The delays are given in seconds; [2, 4, 8] becomes [2000, 4000, 8000].
        val retryDelaysMillis = (retryDelays ?: RewardedDelays.DEFAULT).map { TimeUnit.SECONDS.toMillis(it) }
        // Caching falls back to off and auto-load to on.
        val cacheEnabled = RangeUtils.toBoolean(false, rewardedDto?.cacheEnabled)
        val autoLoadEnabled = RangeUtils.toBoolean(true, rewardedDto?.autoLoadEnabled)
        // The load limit falls back to 200 when missing.
        val loadLimit = RangeUtils.orDefault(rewardedDto?.loadLimit, 200)
        // The expiration is kept within 0 to 86400 seconds and defaults to 0.
        val expirationSeconds = RangeUtils.coerce(rewardedDto?.expirationSeconds, min = 0, max = 86400, default = 0)
        val rewardedConfig = RewardedConfig(
            isRewardedConfigEnabled,
            retryEnabled,
            retryDelaysMillis,
            rewardedNetworks,
            cacheEnabled,
            autoLoadEnabled,
            preBidConfig,
            rewardedMediatorConfig,
            postBidConfig,
            loadLimit,
            loadConfig,
            expirationSeconds
        )

        val throttlingDto = config?.throttling
        // The throttling interval is kept at 30 seconds or more and defaults to 30.
        val intervalSeconds = RangeUtils.coerce(throttlingDto?.intervalSeconds, min = 30, default = 30)
        val throttlingConfig = ThrottlingConfig(intervalSeconds, parseAdNetworks(throttlingDto?.networks))

        // Null when the option value is missing; otherwise the result of
        // RangeUtils.toBooleanOrNull.
        val optionConfig = OptionConfig(config?.option?.value?.let { RangeUtils.toBooleanOrNull(it) })

        // The arguments are positional, so their order must match the AdsConfigImpl constructor;
        // bidEnabled and mode come from the start of map.
        return AdsConfigImpl(
            bidEnabled,
            mode,
            maxConfig,
            melveLixConfig,
            defaultNetworkConfig,
            unityAdsConfig,
            bidAdNetworksConfig,
            melveLixNetworkConfig,
            adSourceConfig,
            presetBidConfig,
            priceProviderConfig,
            realtimeConfig,
            networkAdConfig,
            floorAdConfig,
            impressionConfig,
            partnerConfig,
            directConfig,
            bannerConfig,
            interstitialConfig,
            rewardedConfig,
            throttlingConfig,
            optionConfig
        )
    }
}
