package com.moloco.sdk.internal

import android.app.Activity
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.publisher.RewardedInterstitialAd

/**
 * Interface for creating different types of ads.
 */
internal interface AdFactory {
    /**
     * Creates a Banner ad instance.
     *
     * @param activity The activity context.
     * @param appLifecycleTrackerService The service to track application lifecycle.
     * @param adUnitId The ad unit ID for the banner.
     * @return A Banner ad instance, or null.
     */
    fun createBanner(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): Banner?

    /**
     * Creates a BannerTablet ad instance.
     *
     * @param activity The activity context.
     * @param appLifecycleTrackerService The service to track application lifecycle.
     * @param adUnitId The ad unit ID for the banner tablet.
     * @return A BannerTablet ad instance, or null.
     */
    fun createBannerTablet(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): Banner?

    /**
     * Creates a MREC ad instance.
     *
     * @param activity The activity context.
     * @param appLifecycleTrackerService The service to track application lifecycle.
     * @param adUnitId The ad unit ID for the MREC.
     * @return A MREC ad instance, or null.
     */
    fun createMREC(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): Banner?

    /**
     * Creates an Interstitial ad instance.
     *
     * @param activity The activity context.
     * @param appLifecycleTrackerService The service to track application lifecycle.
     * @param adUnitId The ad unit ID for the interstitial.
     * @return An Interstitial ad instance, or null.
     */
    fun createInterstitial(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): InterstitialAd?

    /**
     * Creates a Rewarded Interstitial ad instance.
     *
     * @param activity The activity context.
     * @param appLifecycleTrackerService The service to track application lifecycle.
     * @param adUnitId The ad unit ID for the rewarded interstitial.
     * @return A Rewarded Interstitial ad instance, or null.
     */
    fun createRewardedInterstitial(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): RewardedInterstitialAd?

    /**
     * Creates a Native Banner ad instance.
     *
     * @param activity The activity context.
     * @param appLifecycleTrackerService The service to track application lifecycle.
     * @param adUnitId The ad unit ID for the native banner.
     * @return A Native Banner ad instance, or null.
     */
    fun createNativeBanner(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        adUnitId: String
    ): NativeBanner?

    /**
     * Creates a Native Ad for Mediation instance.
     *
     * @param activity The activity context.
     * @param appLifecycleTrackerService The service to track application lifecycle.
     * @param audioService The service to manage audio.
     * @param adUnitId The ad unit ID for the native ad for mediation.
     * @return A Native Ad for Mediation instance, or null.
     */
    fun createNativeAdForMediation(
        activity: Activity,
        appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
        audioService: AudioService,
        adUnitId: String
    ): NativeAdForMediation?
}
