package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.app.Activity

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.publisher.BannerImpl
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

import kotlinx.coroutines.flow.StateFlow

/**
 * This class is used to show native banner ads.
 *
 * @param activity The current Activity.
 * @param appLifecycleTrackerService The analytics service to track the lifecycle of the app.
 * @param customUserEventBuilderService Service responsible for tracking user events.
 * @param adUnitId Unique identifier for the ad placement.
 * @param verifyBannerVisible Flag to set whether the banner visibility should be verified.
 * @param nativeParams The view provider, external link handler and request requirements for native ads.
 */
@SuppressLint("ViewConstructor")
internal class NativeBannerImpl(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    adUnitId: String,
    verifyBannerVisible: Boolean,
    nativeParams: NativeParams

) : NativeBanner(
    activity,
) {

    // The embedded BannerImpl renders the native banner built from each bid.
    private val bannerImpl = BannerImpl<NativeAdShowListener>(
        activity,
        appLifecycleTrackerService,
        customUserEventBuilderService,
        adUnitId,
        verifyBannerVisible,
        { activity: Activity, customUsrEvtSrv: CustomUserEventBuilderService, bid: Bid ->
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBanner(
                activity,
                customUsrEvtSrv,
                bid.adm,
                nativeAdViewProvider = nativeParams.nativeAdViewProvider,
                externalLinkHandler = nativeParams.externalLinkHandler,
                substituteAuctionPrice = {
                    it.substituteAuctionPrice(bid.price)
                },
            )
        },
        ::createNativeBannerAdShowListener
    )

    /**
     * The wrapper only hosts the embedded BannerImpl, so it is added once here and fills this view
     * in both directions; rendering and visibility tracking happen inside it.
     */
    init {
        this.addView(bannerImpl, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Destroy this object.
     */
    override fun destroy() {
        // BannerImpl is destroyed before it is detached, so its own teardown still runs while it
        // is attached to this view.
        bannerImpl.destroy()
        // Removing the child leaves this view empty; nothing here adds it back, so the object is
        // not reused after destroy.
        this.removeView(bannerImpl)
    }

    /**
     * Loads the ad from the bid response.
     */
    override fun load(bidResponseJson: String, externalLoadListener: AdLoad.Listener?) {
        // Loading, listeners and state live in BannerImpl; this class forwards calls and delegates
        // adShowListener and isViewShown to the same instance, so they always agree.
        bannerImpl.load(bidResponseJson = bidResponseJson, externalLoadListener = externalLoadListener)
    }

    /**
     * AdShowListener: Callback interface to handle the ad show events.
     */
    override var adShowListener: BannerAdShowListener? by bannerImpl::adShowListener

    /**
     * Property to check if the ad is loaded and ready to be shown.
     * @return True if ad is loaded, false otherwise.
     */
    override val isLoaded: Boolean
        get() = bannerImpl.isLoaded

    /**
     * @return StateFlow<Boolean> representing whether the view is shown (true) or not (false).
     * The StateFlow provides an update of visibility status in real-time.
     */
    override val isViewShown: StateFlow<Boolean> by bannerImpl::isViewShown

    /**
     * @property nativeAdOrtbRequestRequirements Holds the requirements for making an OpenRTB request for native ads.
     */
    override val nativeAdOrtbRequestRequirements = nativeParams.nativeAdOrtbRequestRequirements

    /**
     * Groups the native-only inputs: the view provider and link handler go to every NativeBanner
     * built per bid, and the request requirements are exposed unchanged.
     */
    class NativeParams(
        val nativeAdViewProvider: NativeAdViewProvider,
        val externalLinkHandler: ExternalLinkHandler,
        val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements

    )
}
