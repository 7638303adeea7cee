package app.config2

import serialization.ConfigKey
import java.util.TreeMap

/**
 * The "networks" block of the ads config: one section per ad network, each with its pre-bid and
 * post-bid settings. Maps of ad unit, placement or zone ids are keyed by the price they bid.
 */
data class NetworksConfigDto(
    @ConfigKey("max") val maxConfig: MaxConfigDto? = null,
    @ConfigKey("melvelix") val melveLix: MelveLixConfigDto? = null,
    @ConfigKey("ironsource") val ironSource: IronSourceConfigDto? = null,
    @ConfigKey("google_ad_manager") val googleAdManagerConfig: GoogleAdManagerConfigDto? = null,
    @ConfigKey("amazon") val amazonConfig: AmazonConfigDto? = null,
    @ConfigKey("bidmachine") val bidMachineConfig: BidMachineNetworkConfigDto? = null,
    @ConfigKey("inmobi") val inMobiConfig: InMobiConfigDto? = null,
    @ConfigKey("miterix") val miterixConfig: MiterixConfigDto? = null,
    @ConfigKey("ogury") val oguryConfig: OguryConfigDto? = null,
    @ConfigKey("pangle") val pangleConfig: PangleConfigDto? = null,
    @ConfigKey("pubnative") val pubnativeConfig: PubnativeConfigDto? = null,
) {

    /** The bidding settings every network's pre-bid and post-bid block shares. */
    open class BaseBidConfigDto : BidConfig {
        @ConfigKey("enabled") override val enabled: Int? = null
        @ConfigKey("pound") override val pound: PostBidPoundConfigDto? = null
        @ConfigKey("min_price") override val minPrice: Double? = null
        @ConfigKey("adaptive") override val adaptive: Int? = null
        @ConfigKey("reuse_enable") override val reuseEnable: Int? = null
        @ConfigKey("prebid_pound") override val prebidPound: PostBidPoundConfigDto? = null
        @ConfigKey("postbid_pound") override val postbidPound: PostBidPoundConfigDto? = null
        @ConfigKey("step") override val galdaLorStep: Double? = null
        @ConfigKey("precache_price_multiplier") override val precachePriceMultiplier: Double? = null
    }

    data class MaxConfigDto(
        @ConfigKey("prebid") val preBidConfig: MaxBidConfig? = null,
        @ConfigKey("postbid") val postBidConfig: MaxBidConfig? = null,
        @ConfigKey("mediator") val mediatorConfig: MediatorConfigDto? = null,
    ) {
        class MaxBidConfig(
            @ConfigKey("banner_ad_unit") val bannerAdUnit: String? = null,
            @ConfigKey("inter_ad_unit") val interAdUnit: String? = null,
            @ConfigKey("rewarded_ad_unit") val rewardedAdUnit: String? = null,
            @ConfigKey("banner_extra_params") val bannerExtraParams: Map<String, String>? = null,
            @ConfigKey("inter_extra_params") val interExtraParams: Map<String, String>? = null,
            @ConfigKey("rewarded_extra_params") val rewardedExtraParams: Map<String, String>? = null,
        ) : BaseBidConfigDto()

        /** The mediator's floors: per format a bidding ad unit, its floors and wait settings. */
        data class MediatorConfigDto(
            @ConfigKey("banner_ad_unit_id") val bannerAdUnitId: String? = null,
            @ConfigKey("inter_ad_unit_id") val interAdUnitId: String? = null,
            @ConfigKey("rewarded_ad_unit_id") val rewardedAdUnitId: String? = null,
            @ConfigKey("banner_bidding_ad_unit") val bannerBiddingAdUnit: String? = null,
            @ConfigKey("inter_bidding_ad_unit") val interBiddingAdUnit: String? = null,
            @ConfigKey("rewarded_bidding_ad_unit") val rewardedBiddingAdUnit: String? = null,
            @ConfigKey("banner_bidding_floors") val bannerBiddingFloors: List<Double>? = null,
            @ConfigKey("inter_bidding_floors") val interBiddingFloors: List<Double>? = null,
            @ConfigKey("rewarded_bidding_floors") val rewardedBiddingFloors: List<Double>? = null,
            @ConfigKey("banner_wait_bidding") val bannerWaitBidding: Int? = null,
            @ConfigKey("inter_wait_bidding") val interWaitBidding: Int? = null,
            @ConfigKey("rewarded_wait_bidding") val rewardedWaitBidding: Int? = null,
            @ConfigKey("banner_multi_ad_unit") val bannerMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @ConfigKey("inter_multi_ad_unit") val interMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @ConfigKey("rewarded_multi_ad_unit") val rewardedMultiAdUnit: MultiAdUnitConfig? = null,
            @ConfigKey("delay_time_bidding") val delayTimeBiddingConfig: DelayTimeBiddingConfig? = null,
        ) {
            data class MultiAdUnitConfig(
                @ConfigKey("mode") val mode: Int? = null,
                @ConfigKey("multi_floor_ad_unit") val multiFloorAdUnit: String? = null,
                @ConfigKey("custom_floors") val customFloors: List<Double>? = null,
                @ConfigKey("fix_floor_ad_units") val fixFloorAdUnits: List<String>? = null,
                @ConfigKey("wait_bidding") val waitBidding: Int? = null,
                @ConfigKey("custom_floors_steps") val customFloorsSteps: List<Double>? = null,
                @ConfigKey("main_floors") val mainFloors: List<Double>? = null,
                @ConfigKey("main_fallback") val mainFallback: Int? = null,
            )

            /** Seconds to wait for the bidding floors, one entry per attempt. */
            data class DelayTimeBiddingConfig(
                @ConfigKey("banner") val bannerDelays: List<Long>? = null,
                @ConfigKey("interstitial") val interstitialDelays: List<Long>? = null,
                @ConfigKey("rewarded") val rewardedDelays: List<Long>? = null,
            )
        }
    }

    data class MelveLixConfigDto(
        @ConfigKey("app_key") val appKey: String? = null,
        @ConfigKey("ad_quality_enabled") val adQualityEnabled: Int? = null,
        @ConfigKey("mediator") val mediatorConfig: AdUnitsDto? = null,
    ) {
        data class AdUnitsDto(
            @ConfigKey("banner_ad_unit") val bannerAdUnit: String? = null,
            @ConfigKey("inter_ad_unit") val interAdUnit: String? = null,
            @ConfigKey("rewarded_ad_unit") val rewardedAdUnit: String? = null,
        )
    }

    data class IronSourceConfigDto(
        @ConfigKey("prebid") val preBidConfig: IronSourceBidConfig? = null,
        @ConfigKey("postbid") val postBidConfig: IronSourceBidConfig? = null,
    ) {
        class IronSourceBidConfig(
            @ConfigKey("banner_instance_ids") val bannerInstanceIds: TreeMap<String, String>? = null,
            @ConfigKey("inter_instance_ids") val interInstanceIds: TreeMap<String, String>? = null,
            @ConfigKey("rewarded_instance_ids") val rewardedInstanceIds: TreeMap<String, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class GoogleAdManagerConfigDto(
        @ConfigKey("prebid") val preBid: GoogleAdManagerBidConfig? = null,
        @ConfigKey("postbid") val postBid: GoogleAdManagerBidConfig? = null,
    ) {
        class GoogleAdManagerBidConfig(
            @ConfigKey("banner_ad_unit_ids") val bannerAdUnitIds: TreeMap<Double, String>? = null,
            @ConfigKey("inter_ad_unit_ids") val interAdUnitIds: TreeMap<Double, String>? = null,
            @ConfigKey("rewarded_ad_unit_ids") val rewardedAdUnitIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class AmazonConfigDto(
        @ConfigKey("prebid") val prebidPound: PrebidPound? = null,
        @ConfigKey("postbid") val postBidConfig: PrebidPound? = null,
        @ConfigKey("admob") val admobConfig: SlotsDto? = null,
    ) {
        class PrebidPound(
            @ConfigKey("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @ConfigKey("inter_slot_uuid") val interSlotUuid: String? = null,
            @ConfigKey("rewarded_slot_uuid") val rewardedSlotUuid: String? = null,
        ) : BaseBidConfigDto()

        data class SlotsDto(
            @ConfigKey("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @ConfigKey("inter_slot_uuid") val interSlotUuid: String? = null,
            @ConfigKey("rewarded_slot_uuid") val rewardedSlotUuid: String? = null,
        )
    }

    data class BidMachineNetworkConfigDto(
        @ConfigKey("prebid") val preBidConfig: BaseBidMachineBidConfigDto? = null,
        @ConfigKey("postbid") val postBidConfig: BaseBidMachineBidConfigDto? = null,
    ) {
        class BaseBidMachineBidConfigDto : BaseBidConfigDto()
    }

    data class InMobiConfigDto(
        @ConfigKey("prebid") val preBidConfig: BidConfigDto? = null,
        @ConfigKey("postbid") val postBidConfig: BidConfigDto? = null,
    ) {
        class BidConfigDto(
            @ConfigKey("banner_placements") val bannerPlacements: TreeMap<Double, String>? = null,
            @ConfigKey("inter_placements") val interPlacements: TreeMap<Double, String>? = null,
            @ConfigKey("rewarded_placements") val rewardedPlacements: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class MiterixConfigDto(
        @ConfigKey("prebid") val preBidConfig: MiterixBidConfigDto? = null,
        @ConfigKey("postbid") val postBidConfig: MiterixBidConfigDto? = null,
    ) {
        class MiterixBidConfigDto(
            @ConfigKey("dynamic") val dynamic: Int? = null,
            @ConfigKey("banner_dynamic") val bannerDynamic: String? = null,
            @ConfigKey("inter_dynamic") val interDynamic: String? = null,
            @ConfigKey("rewarded_dynamic") val rewardedDynamic: String? = null,
            @ConfigKey("banner_spots") val bannerSpots: TreeMap<Double, String>? = null,
            @ConfigKey("inter_spots") val interSpots: TreeMap<Double, String>? = null,
            @ConfigKey("rewarded_spots") val rewardedSpots: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class OguryConfigDto(
        @ConfigKey("prebid") val preBidConfig: BidConfigDto? = null,
        @ConfigKey("postbid") val postBidConfig: BidConfigDto? = null,
    ) {
        class BidConfigDto(
            @ConfigKey("banner_ad_units_ids") val bannerAdUnitsIds: TreeMap<Double, String>? = null,
            @ConfigKey("inter_ad_units_ids") val interAdUnitsIds: TreeMap<Double, String>? = null,
            @ConfigKey("rewarded_ad_units_ids") val rewardedAdUnitsIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class PangleConfigDto(
        @ConfigKey("id") val id: String? = null,
        @ConfigKey("prebid") val preBidConfig: PangleBidConfigDto? = null,
        @ConfigKey("postbid") val postBidConfig: PangleBidConfigDto? = null,
    ) {
        class PangleBidConfigDto(
            @ConfigKey("banner_placement_ids") val bannerPlacementIds: TreeMap<Double, String>? = null,
            @ConfigKey("inter_placement_ids") val interPlacementIds: TreeMap<Double, String>? = null,
            @ConfigKey("rewarded_placement_ids") val rewardedPlacementIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class PubnativeConfigDto(
        @ConfigKey("prebid") val preBidConfig: BidConfigDto? = null,
        @ConfigKey("postbid") val postBidConfig: BidConfigDto? = null,
    ) {
        class BidConfigDto(
            @ConfigKey("banner_zone_ids") val bannerZoneIds: TreeMap<Double, String>? = null,
            @ConfigKey("inter_zone_ids") val interZoneIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }
}
