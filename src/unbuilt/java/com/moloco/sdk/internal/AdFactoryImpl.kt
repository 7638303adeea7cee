/*
 * Builds publisher ad objects for an ad unit ID only when that ID is listed under the matching
 * inventory type, either from the init response or as the built-in test ID; otherwise each factory
 * method returns null. The adUnits map is built lazily on first use by seeding four inventory
 * types with the test ID and then adding the init response's units, and canCreateAd consults it.
 * Native requests are further dispatched through adUnitNativeTypeMap, so an allowed native unit
 * still yields null when its layout type is unknown. Banner-family objects also receive the lazily
 * read verifyBannerVisible flag.
 */
package com.moloco.sdk.internal

import android.app.Activity
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.Init.SDKInitResponse.AdUnit.InventoryType
import com.moloco.sdk.internal.publisher.Banner
import com.moloco.sdk.internal.publisher.InterstitialAd
import com.moloco.sdk.internal.publisher.RewardedInterstitialAd
import com.moloco.sdk.internal.publisher.nativead.NativeAdForMediationMediumImage
import com.moloco.sdk.internal.publisher.nativead.NativeAdForMediationMediumVideo
import com.moloco.sdk.internal.publisher.nativead.NativeAdForMediationSmall
import com.moloco.sdk.internal.publisher.nativead.NativeBannerMediumImage
import com.moloco.sdk.internal.publisher.nativead.NativeBannerMediumVideo
import com.moloco.sdk.internal.publisher.nativead.NativeBannerSmall
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.publisher.Banner as MolocoBanner
import com.moloco.sdk.publisher.InterstitialAd as MolocoInterstitial
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeBanner as MolocoNativeBanner
import com.moloco.sdk.publisher.RewardedInterstitialAd as MolocoRewardedInterstitial
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 *
 * Creates various Ad instances, for such as Banner, NativeBanner, Interstitial ..
 */
internal class AdFactoryImpl(
    private val initResponse: SDKInitResponse,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
) : AdFactory {
    /**
     * Read from the init response once, on first use, and then passed unchanged to every banner
     * and native banner constructor below.
     */
    private val verifyBannerVisible: Boolean by lazy {
        initResponse.verifyBannerVisible
    }
    /**
     * Keys are fixed to four inventory types, and each set starts with the test ID, so the test ID
     * passes canCreateAd for all four.
     */
    private val adUnits: Map<InventoryType, Set<String>> by lazy {
        mutableMapOf<InventoryType, MutableSet<String>>().apply {
            listOf(
                InventoryType.BANNER,
                InventoryType.INTERSTITIAL,
                InventoryType.REWARD_VIDEO,
                InventoryType.NATIVE,
            ).forEach { inventoryType ->
                this[inventoryType] = mutableSetOf(MOLOCO_TEST_AD_UNIT_ID)
            }
        }.apply {
            // A unit whose type is not one of the four keys is dropped, because the safe call
            // finds no set; repeated IDs collapse in the set. Example: a unit of type BANNER with
            // ID "b1" turns the BANNER entry into {test ID, "b1"}.
            initResponse.adUnitsList.forEach { adUnit ->
                this[adUnit.type]?.add(adUnit.id)
            }
        }
    }

    /**
     * Unlike adUnits, this map is built eagerly during construction. The test ID maps to VIDEO, so
     * it always produces the medium video native variants.
     */
    private val adUnitNativeTypeMap: Map<String, SDKInitResponse.AdUnit.Native.Type?> = run {
        val adUnits = initResponse.adUnitsList
        mutableMapOf<String, SDKInitResponse.AdUnit.Native.Type?>(
            MOLOCO_TEST_AD_UNIT_ID to SDKInitResponse.AdUnit.Native.Type.VIDEO,
        ).apply {
            adUnits.forEach { adUnit ->
                if (adUnit.type == InventoryType.NATIVE) {
                    // A native unit without a native sub-message is stored as UNKNOWN_TYPE, which
                    // reaches the else branches below and yields null; a later unit with the same
                    // ID overwrites an earlier entry.
                    this[adUnit.id] =
                        if (adUnit.hasNative()) {
                            adUnit.native.type
                        } else {
                            SDKInitResponse.AdUnit.Native.Type.UNKNOWN_TYPE
                        }
                }
            }
        }
    }

    private fun canCreateAd(
        type: InventoryType,
        adUnitId: String,
    ): Boolean {
        // A missing type gives null, and null == true is false, so the check returns false instead
        // of throwing. Example: ("x", BANNER) with the BANNER set {test ID} returns false.
        return adUnits[type]?.contains(adUnitId) == true
    }

    override fun createBanner(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): MolocoBanner? {
        return if (canCreateAd(InventoryType.BANNER, adUnitId)) {
            Banner(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
                verifyBannerVisible,
            )
        } else {
            null
        }
    }

    /**
     * Uses the same BANNER check and the same Banner constructor as createBanner, so no input here
     * depends on the device being a tablet.
     */
    override fun createBannerTablet(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): MolocoBanner? {
        return if (canCreateAd(InventoryType.BANNER, adUnitId)) {
            Banner(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
                verifyBannerVisible,
            )
        } else {
            null
        }
    }

    /**
     * Only IDs listed under INTERSTITIAL pass; an ID registered only as REWARD_VIDEO returns null
     * here.
     */
    override fun createInterstitial(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): MolocoInterstitial? {
        return if (canCreateAd(InventoryType.INTERSTITIAL, adUnitId)) {
            InterstitialAd(activity, appLifecycleTrackerService, customUserEventBuilderService, adUnitId)
        } else {
            null
        }
    }

    /**
     * Behaves exactly like createBanner: it checks the BANNER set and builds a Banner with the
     * same arguments.
     */
    override fun createMREC(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): MolocoBanner? {
        return if (canCreateAd(InventoryType.BANNER, adUnitId)) {
            Banner(
                activity,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                adUnitId,
                verifyBannerVisible,
            )
        } else {
            null
        }
    }

    /**
     * Passes only if the unit is listed as NATIVE and its native type is LOGO, IMAGE or VIDEO;
     * LOGO maps to the small variant, while IMAGE and VIDEO map to the medium variants.
     */
    override fun createNativeAdForMediation(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        audioService: AudioService,
        adUnitId: String,
    ): NativeAdForMediation? {
        return if (canCreateAd(InventoryType.NATIVE, adUnitId)) {
            when (adUnitNativeTypeMap[adUnitId]) {
                SDKInitResponse.AdUnit.Native.Type.LOGO -> {
                    NativeAdForMediationSmall(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        audioService,
                        adUnitId,
                    )
                }
                SDKInitResponse.AdUnit.Native.Type.IMAGE -> {
                    NativeAdForMediationMediumImage(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        audioService,
                        adUnitId,
                    )
                }
                SDKInitResponse.AdUnit.Native.Type.VIDEO -> {
                    NativeAdForMediationMediumVideo(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        audioService,
                        adUnitId,
                    )
                }
                else -> {
                    // Reached for UNKNOWN_TYPE, for any other type value, or for an ID that has no
                    // entry in adUnitNativeTypeMap.
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * Uses the same type dispatch as createNativeAdForMediation but builds banner variants, which
     * take verifyBannerVisible in place of an audio service.
     */
    override fun createNativeBanner(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): MolocoNativeBanner? {
        return if (canCreateAd(InventoryType.NATIVE, adUnitId)) {
            when (adUnitNativeTypeMap[adUnitId]) {
                SDKInitResponse.AdUnit.Native.Type.LOGO -> {
                    NativeBannerSmall(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        verifyBannerVisible,
                    )
                }
                SDKInitResponse.AdUnit.Native.Type.IMAGE -> {
                    NativeBannerMediumImage(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        verifyBannerVisible,
                    )
                }
                SDKInitResponse.AdUnit.Native.Type.VIDEO -> {
                    NativeBannerMediumVideo(
                        activity,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        adUnitId,
                        verifyBannerVisible,
                    )
                }
                else -> {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * Gated by REWARD_VIDEO rather than INTERSTITIAL, so an ID listed only as an interstitial
     * returns null here.
     */
    override fun createRewardedInterstitial(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String,
    ): MolocoRewardedInterstitial? {
        return if (canCreateAd(InventoryType.REWARD_VIDEO, adUnitId)) {
            RewardedInterstitialAd(activity, appLifecycleTrackerService, customUserEventBuilderService, adUnitId)
        } else {
            null
        }
    }
}
