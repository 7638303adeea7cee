package app.config2

import com.google.gson.annotations.SerializedName
import java.util.TreeMap

/**
 * The "networks" block of the ads config: one section per ad network, each with its pre-bid and
 * post-bid settings. Maps of ad unit, placement or zone ids are keyed by the price they bid.
 */
data class NetworksConfigDto(
    @SerializedName("max") val maxConfig: MaxConfigDto? = null,
    @SerializedName("melvelix") val melveLix: MelveLixConfigDto? = null,
    @SerializedName("ironsource") val ironSource: IronSourceConfigDto? = null,
    @SerializedName("google_ad_manager") val googleAdManagerConfig: GoogleAdManagerConfigDto? = null,
    @SerializedName("amazon") val amazonConfig: AmazonConfigDto? = null,
    @SerializedName("bidmachine") val bidMachineConfig: BidMachineNetworkConfigDto? = null,
    @SerializedName("inmobi") val inMobiConfig: InMobiConfigDto? = null,
    @SerializedName("miterix") val miterixConfig: MiterixConfigDto? = null,
    @SerializedName("ogury") val oguryConfig: OguryConfigDto? = null,
    @SerializedName("pangle") val pangleConfig: PangleConfigDto? = null,
    @SerializedName("pubnative") val pubnativeConfig: PubnativeConfigDto? = null,
    @SerializedName("admob") val adMobConfig: AdMobConfigDto? = null,
) {

    /** The bidding settings every network's pre-bid and post-bid block shares. */
    open class BaseBidConfigDto : BidConfig {
        @SerializedName("enabled") override val enabled: Int? = null
        @SerializedName("pound") override val pound: PostBidPoundConfigDto? = null
        @SerializedName("min_price") override val minPrice: Double? = null
        @SerializedName("adaptive") override val adaptive: Int? = null
        @SerializedName("reuse_enable") override val reuseEnable: Int? = null
        @SerializedName("prebid_pound") override val prebidPound: PostBidPoundConfigDto? = null
        @SerializedName("postbid_pound") override val postbidPound: PostBidPoundConfigDto? = null
        @SerializedName("step") override val galdaLorStep: Double? = null
        @SerializedName("precache_price_multiplier") override val precachePriceMultiplier: Double? = null
    }

    data class MaxConfigDto(
        @SerializedName("prebid") val preBidConfig: MaxBidConfig? = null,
        @SerializedName("postbid") val postBidConfig: MaxBidConfig? = null,
        @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    ) {
        class MaxBidConfig(
            @SerializedName("banner_ad_unit") val bannerAdUnit: String? = null,
            @SerializedName("inter_ad_unit") val interAdUnit: String? = null,
            @SerializedName("rewarded_ad_unit") val rewardedAdUnit: String? = null,
            @SerializedName("banner_extra_params") val bannerExtraParams: Map<String, String>? = null,
            @SerializedName("inter_extra_params") val interExtraParams: Map<String, String>? = null,
            @SerializedName("rewarded_extra_params") val rewardedExtraParams: Map<String, String>? = null,
        ) : BaseBidConfigDto()

        /** The mediator's floors: per format a bidding ad unit, its floors and wait settings. */
        data class MediatorConfigDto(
            @SerializedName("banner_ad_unit_id") val bannerAdUnitId: String? = null,
            @SerializedName("inter_ad_unit_id") val interAdUnitId: String? = null,
            @SerializedName("rewarded_ad_unit_id") val rewardedAdUnitId: String? = null,
            @SerializedName("banner_bidding_ad_unit") val bannerBiddingAdUnit: String? = null,
            @SerializedName("inter_bidding_ad_unit") val interBiddingAdUnit: String? = null,
            @SerializedName("rewarded_bidding_ad_unit") val rewardedBiddingAdUnit: String? = null,
            @SerializedName("banner_bidding_floors") val bannerBiddingFloors: List<Double>? = null,
            @SerializedName("inter_bidding_floors") val interBiddingFloors: List<Double>? = null,
            @SerializedName("rewarded_bidding_floors") val rewardedBiddingFloors: List<Double>? = null,
            @SerializedName("banner_wait_bidding") val bannerWaitBidding: Int? = null,
            @SerializedName("inter_wait_bidding") val interWaitBidding: Int? = null,
            @SerializedName("rewarded_wait_bidding") val rewardedWaitBidding: Int? = null,
            @SerializedName("banner_multi_ad_unit") val bannerMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("inter_multi_ad_unit") val interMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("rewarded_multi_ad_unit") val rewardedMultiAdUnit: MultiAdUnitConfig? = null,
            @SerializedName("delay_time_bidding") val delayTimeBiddingConfig: DelayTimeBiddingConfig? = null,
        ) {
            data class MultiAdUnitConfig(
                @SerializedName("mode") val mode: Int? = null,
                @SerializedName("multi_floor_ad_unit") val multiFloorAdUnit: String? = null,
                @SerializedName("custom_floors") val customFloors: List<Double>? = null,
                @SerializedName("fix_floor_ad_units") val fixFloorAdUnits: List<String>? = null,
                @SerializedName("wait_bidding") val waitBidding: Int? = null,
                @SerializedName("custom_floors_steps") val customFloorsSteps: List<Double>? = null,
                @SerializedName("main_floors") val mainFloors: List<Double>? = null,
                @SerializedName("main_fallback") val mainFallback: Int? = null,
            )

            /** Seconds to wait for the bidding floors, one entry per attempt. */
            data class DelayTimeBiddingConfig(
                @SerializedName("banner") val bannerDelays: List<Long>? = null,
                @SerializedName("interstitial") val interstitialDelays: List<Long>? = null,
                @SerializedName("rewarded") val rewardedDelays: List<Long>? = null,
            )
        }
    }

    data class MelveLixConfigDto(
        @SerializedName("app_key") val appKey: String? = null,
        @SerializedName("ad_quality_enabled") val adQualityEnabled: Int? = null,
        @SerializedName("mediator") val mediatorConfig: AdUnitsDto? = null,
    ) {
        data class AdUnitsDto(
            @SerializedName("banner_ad_unit") val bannerAdUnit: String? = null,
            @SerializedName("inter_ad_unit") val interAdUnit: String? = null,
            @SerializedName("rewarded_ad_unit") val rewardedAdUnit: String? = null,
        )
    }

    data class IronSourceConfigDto(
        @SerializedName("prebid") val preBidConfig: IronSourceBidConfig? = null,
        @SerializedName("postbid") val postBidConfig: IronSourceBidConfig? = null,
    ) {
        class IronSourceBidConfig(
            @SerializedName("banner_instance_ids") val bannerInstanceIds: TreeMap<String, String>? = null,
            @SerializedName("inter_instance_ids") val interInstanceIds: TreeMap<String, String>? = null,
            @SerializedName("rewarded_instance_ids") val rewardedInstanceIds: TreeMap<String, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class GoogleAdManagerConfigDto(
        @SerializedName("prebid") val preBid: GoogleAdManagerBidConfig? = null,
        @SerializedName("postbid") val postBid: GoogleAdManagerBidConfig? = null,
    ) {
        class GoogleAdManagerBidConfig(
            @SerializedName("banner_ad_unit_ids") val bannerAdUnitIds: TreeMap<Double, String>? = null,
            @SerializedName("inter_ad_unit_ids") val interAdUnitIds: TreeMap<Double, String>? = null,
            @SerializedName("rewarded_ad_unit_ids") val rewardedAdUnitIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class AmazonConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val prebidPound: PrebidPound? = null,
        @SerializedName("postbid") val postBidConfig: PrebidPound? = null,
        @SerializedName("admob") val admobConfig: SlotsDto? = null,
    ) {
        class PrebidPound(
            @SerializedName("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid") val interSlotUuid: String? = null,
            @SerializedName("rewarded_slot_uuid") val rewardedSlotUuid: String? = null,
        ) : BaseBidConfigDto()

        data class SlotsDto(
            @SerializedName("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid") val interSlotUuid: String? = null,
            @SerializedName("rewarded_slot_uuid") val rewardedSlotUuid: String? = null,
        )
    }

    /**
     * AdMob: its ad units by price (as Ad Manager's), or one dynamic unit per ad type where `dynamic` is on (as Fyber's);
     * its native banner's units by price, template (`small`, `large`) and full width (`native_smart`).
     */
    data class AdMobConfigDto(
        @SerializedName("prebid") val preBidConfig: AdMobBidConfigDto? = null,
        @SerializedName("postbid") val postBidConfig: AdMobBidConfigDto? = null,
    ) {
        class AdMobBidConfigDto(
            @SerializedName("dynamic") val dynamic: Int? = null,
            @SerializedName("banner_dynamic") val bannerDynamic: String? = null,
            @SerializedName("inter_dynamic") val interDynamic: String? = null,
            @SerializedName("rewarded_dynamic") val rewardedDynamic: String? = null,
            @SerializedName("banner_ad_unit_ids") val bannerAdUnitIds: TreeMap<Double, String>? = null,
            @SerializedName("inter_ad_unit_ids") val interAdUnitIds: TreeMap<Double, String>? = null,
            @SerializedName("rewarded_ad_unit_ids") val rewardedAdUnitIds: TreeMap<Double, String>? = null,
            @SerializedName("native_banner_ad_unit_ids") val nativeBannerAdUnitIds: TreeMap<Double, String>? = null,
            @SerializedName("native_template") val nativeTemplate: String? = null,
            @SerializedName("native_smart") val nativeSmart: Int? = null,
        ) : BaseBidConfigDto()
    }

    data class BidMachineNetworkConfigDto(
        @SerializedName("prebid") val preBidConfig: BaseBidMachineBidConfigDto? = null,
        @SerializedName("postbid") val postBidConfig: BaseBidMachineBidConfigDto? = null,
    ) {
        class BaseBidMachineBidConfigDto : BaseBidConfigDto()
    }

    data class InMobiConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preBidConfig: BidConfigDto? = null,
        @SerializedName("postbid") val postBidConfig: BidConfigDto? = null,
    ) {
        class BidConfigDto(
            @SerializedName("banner_placements") val bannerPlacements: TreeMap<Double, String>? = null,
            @SerializedName("inter_placements") val interPlacements: TreeMap<Double, String>? = null,
            @SerializedName("rewarded_placements") val rewardedPlacements: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class MiterixConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preBidConfig: MiterixBidConfigDto? = null,
        @SerializedName("postbid") val postBidConfig: MiterixBidConfigDto? = null,
    ) {
        class MiterixBidConfigDto(
            @SerializedName("dynamic") val dynamic: Int? = null,
            @SerializedName("banner_dynamic") val bannerDynamic: String? = null,
            @SerializedName("inter_dynamic") val interDynamic: String? = null,
            @SerializedName("rewarded_dynamic") val rewardedDynamic: String? = null,
            @SerializedName("banner_spots") val bannerSpots: TreeMap<Double, String>? = null,
            @SerializedName("inter_spots") val interSpots: TreeMap<Double, String>? = null,
            @SerializedName("rewarded_spots") val rewardedSpots: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class OguryConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preBidConfig: BidConfigDto? = null,
        @SerializedName("postbid") val postBidConfig: BidConfigDto? = null,
    ) {
        class BidConfigDto(
            @SerializedName("banner_ad_units_ids") val bannerAdUnitsIds: TreeMap<Double, String>? = null,
            @SerializedName("inter_ad_units_ids") val interAdUnitsIds: TreeMap<Double, String>? = null,
            @SerializedName("rewarded_ad_units_ids") val rewardedAdUnitsIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class PangleConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preBidConfig: PangleBidConfigDto? = null,
        @SerializedName("postbid") val postBidConfig: PangleBidConfigDto? = null,
    ) {
        class PangleBidConfigDto(
            @SerializedName("banner_placement_ids") val bannerPlacementIds: TreeMap<Double, String>? = null,
            @SerializedName("inter_placement_ids") val interPlacementIds: TreeMap<Double, String>? = null,
            @SerializedName("rewarded_placement_ids") val rewardedPlacementIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }

    data class PubnativeConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preBidConfig: BidConfigDto? = null,
        @SerializedName("postbid") val postBidConfig: BidConfigDto? = null,
    ) {
        class BidConfigDto(
            @SerializedName("banner_zone_ids") val bannerZoneIds: TreeMap<Double, String>? = null,
            @SerializedName("inter_zone_ids") val interZoneIds: TreeMap<Double, String>? = null,
        ) : BaseBidConfigDto()
    }
}
