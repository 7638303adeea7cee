/*
 * Builds publisher-facing banners by giving BannerImpl two factories: one turns a bid into an
 * aggregated renderer banner, and one adapts a VAST show listener to the aggregated listener type.
 * It also wraps a publisher BannerAdShowListener with tracking by delegating to
 * AdShowListenerTracker. SDK events and burl data reach the tracker through lambdas, so they are
 * read when the tracker invokes them rather than when the listener is built.
 */
@file:JvmName("BannerKt")

package com.moloco.sdk.internal.publisher

import android.app.Activity
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.Player
import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.toBannerAggregatedOptions
import com.moloco.sdk.internal.toXenossDEC
import com.moloco.sdk.internal.DefaultMolocoBannerAggregatedOptions
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AggregatedAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AggregatedBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AggregatedOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 * The last two arguments are positional function references after named ones, so they must stay in
 * BannerImpl's parameter order.
 */
@Suppress("FunctionName")
fun Banner(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    adUnitId: String,
    verifyBannerVisible: Boolean,
): Banner =
    BannerImpl(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        adUnitId = adUnitId,
        verifyBannerVisible = verifyBannerVisible,
        ::createAggregatedBanner,
        ::createAggregatedAdShowListener,
    )

/**
 * Wraps [basedOnThisVastAdShowListener] into an [AggregatedAdShowListener] by delegating all events to it.
 */
private fun createAggregatedAdShowListener(basedOnThisVastAdShowListener: VastAdShowListener) =
    object : AggregatedAdShowListener, VastAdShowListener by basedOnThisVastAdShowListener {}

/**
 * This method constructs a [BannerAdShowListener] that includes tracking.
 */
fun BannerAdShowListenerTracker(
    listener: BannerAdShowListener?,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    provideSdkEvents: () -> SdkEvents?, // lazy provide
    provideBUrlData: () -> BUrlData?, // lazy provide
): BannerAdShowListener {
    // The anonymous object gets every AdShowListener member from the tracker and overrides
    // nothing, so this compiles only while BannerAdShowListener declares no abstract members of
    // its own.
    return object : BannerAdShowListener, AdShowListener by AdShowListenerTracker(
        listener,
        appLifecycleTrackerService,
        customUserEventBuilderService,
        provideSdkEvents,
        provideBUrlData
    ) {}
}

/**
 * Builds the renderer banner from one bid. The markup comes from bid.adm. The banner spec is null
 * whenever ext, player or dec is missing. Options come from the player.
 */
internal fun createAggregatedBanner(
    activity: Activity,
    customUserEventBuilderService: CustomUserEventBuilderService,
    bid: Bid
): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Banner<AggregatedAdShowListener> {
    return AggregatedBanner(
        activity,
        customUserEventBuilderService = customUserEventBuilderService,
        html = bid.adm,
        bannerSpec = bid.ext?.player?.dec?.toXenossDEC(),
        aggregatedOptions = bid.ext?.player.generateAggregatedOptions(),
    )
}

/**
 * Null-safe on both sides. A null player, or a player whose toBannerAggregatedOptions returns
 * null, yields a fresh DefaultMolocoBannerAggregatedOptions.
 */
private fun Player?.generateAggregatedOptions(): AggregatedOptions = this?.toBannerAggregatedOptions() ?: DefaultMolocoBannerAggregatedOptions()
