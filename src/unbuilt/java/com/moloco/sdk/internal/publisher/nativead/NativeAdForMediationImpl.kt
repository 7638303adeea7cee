/*
 * Wraps a native ad from a bid response for mediation. load hands the bid JSON to adLoader, which
 * calls recreateXenossNativeAd to build a fresh NativeAd and show tracker for the bid. Text,
 * rating and image getters read the ad's prepared assets on every access. video builds its
 * controller and container once and caches them. Click and impression handlers forward to the
 * native ad, then notify the interaction listener and the tracker. destroyAd clears per-bid state
 * before each rebuild; destroy also ends the load scope and drops the listener.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity
import android.view.View

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.internal.publisher.BUrlData
import com.moloco.sdk.internal.publisher.BannerAdShowListenerTracker
import com.moloco.sdk.internal.publisher.nativead.NativeAdAssetIds.ICON
import com.moloco.sdk.internal.publisher.nativead.NativeAdAssetIds.MAIN_IMAGE
import com.moloco.sdk.internal.publisher.nativead.NativeAdAssetIds.VIDEO
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.provideCTAText
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.provideDescription
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.provideIcon
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.provideMainImage
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.provideRating
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.provideSponsored
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.provideTitle
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

import s30.l0_2
import s30.m0_2

import x30.f_2

internal class NativeAdForMediationImpl(
    private val activity: Activity,
    private val appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private val audioService: AudioService,
    private val adUnitId: String,
    private val externalLinkHandler: ExternalLinkHandler,
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
) : NativeAdForMediation {

    /**
     * Scope for loading ad. The scope lives as long as this native ad instance lives.
     */
    private val adLoadScope: l0_2 = m0_2.b()

    /**
     * Scope for showing an ad
     */
    private var nativeAdScope: l0_2? = null

    override var interactionListener: NativeAdForMediation.InteractionListener? = null

    private var nativeAd: NativeAd? = null

    private var vastAdController: AdController? = null
    private var adShowListenerTracker: BannerAdShowListener? = null
    private var sdkEvents: SdkEvents? = null
    private var bUrlData: BUrlData? = null
    /**
     * Cached video view. It stays set until destroyVideo, so repeated video reads return the same
     * container and controller.
     */
    private var _video: VideoContainer? = null

    /**
     * The loader gets the load scope, plus recreateXenossNativeAd as the factory it calls with a
     * Bid to build the renderer ad.
     */
    private val adLoader = com.moloco.sdk.internal.publisher.AdLoad(adLoadScope, adUnitId, ::recreateXenossNativeAd)
    /**
     * Resets everything tied to the current bid, video first, so no tracker, events or burl data
     * from a previous bid remain.
     */
    private fun destroyAd() {
        destroyVideo()
        nativeAdScope?.let { m0_2.c(it, null) }
        nativeAdScope = null
        nativeAd = null
        adShowListenerTracker = null
        sdkEvents = null
        bUrlData = null
    }

    /**
     * Clears the cached view and the controller together. A later video read builds both again if
     * nativeAd is still set.
     */
    private fun destroyVideo() {
        _video?.destroyUnderlyingVideoComposeView()
        _video = null

        vastAdController?.destroy()
        vastAdController = null
    }

    /**
     * The load scope is handled here rather than in destroyAd, because destroyAd also runs before
     * each rebuild while adLoader still uses that scope.
     */
    override fun destroy() {
        m0_2.c(adLoadScope, null)
        destroyAd()
        interactionListener = null
    }

    override fun load(
        bidResponseJson: String,
        listener: AdLoad.Listener?
    ) {
        adLoader.load(bidResponseJson, listener)
    }

    /**
     * Delegates to the loader's property, so it reflects the loader's state rather than whether
     * nativeAd is set.
     */
    override val isLoaded: Boolean by adLoader::isLoaded

    /**
     * Tears down the previous ad and creates a new show scope. It returns a NativeAd whose URL
     * callback substitutes bid.price for the auction price.
     */
    private fun recreateXenossNativeAd(bid: Bid): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad {
        destroyAd()
        nativeAdScope = m0_2.b()
        return NativeAd(
            activity = activity,
            adm = bid.adm,
            parentScope = nativeAdScope as f_2,
            externalLinkHandler = externalLinkHandler
        ) { url ->
            substituteAuctionPrice(url, bid.price)
        }.also { ad ->
            nativeAd = ad

            // The tracker reads sdkEvents and bUrlData lazily through lambdas, so it sees these
            // fields at the time it fires.
            sdkEvents = bid.ext?.sdkEvents
            // With no burl, bUrlData stays null; otherwise it pairs the URL with the bid price.
            bUrlData = bid.burl?.let { BUrlData(it, bid.price) }

            adShowListenerTracker =
                BannerAdShowListenerTracker(null, appLifecycleTrackerService, customUserEventBuilderService, { sdkEvents }, { bUrlData })
        }
    }

    /**
     * A null asset id marks a click not tied to any specific asset.
     */
    override fun handleGeneralAdClick() {
        handleAssetClick(null)
    }

    override fun handleIconClick() {
        handleAssetClick(ICON)
    }

    override fun handleMainImageClick() {
        handleAssetClick(MAIN_IMAGE)
    }

    /**
     * Not an override. The video container's click callback calls it.
     */
    internal fun handleVideoViewClick() {
        handleAssetClick(VIDEO)
    }

    /**
     * The listener and tracker are notified only when the native ad reports the click as handled.
     * With no ad loaded, nothing happens.
     */
    private fun handleAssetClick(assetId: Int?) {
        if (nativeAd?.handleAssetClick(assetId) == true) {
            interactionListener?.onGeneralClickHandled()
            adShowListenerTracker?.onAdClicked(createAdInfo(adUnitId))
        }
    }

    /**
     * Unlike clicks, the listener and tracker are notified here even when nativeAd is null.
     */
    override fun handleImpression() {
        nativeAd?.trackImpression()
        interactionListener?.onImpressionHandled()
        adShowListenerTracker?.onAdShowSuccess(createAdInfo(adUnitId))
    }

    /**
     * Each getter runs its provider with an empty callback on every read. It yields null when
     * there is no ad, no prepared assets or no matching asset.
     */
    override val title: String?
        get() = nativeAd?.preparedAssets?.let { provideTitle(it) {} }?.text

    override val description: String?
        get() = nativeAd?.preparedAssets?.let { provideDescription(it) {} }?.text

    override val sponsorText: String?
        get() = nativeAd?.preparedAssets?.let { provideSponsored(it) {} }?.text

    override val rating: Float?
        get() = nativeAd?.preparedAssets?.let { provideRating(it) {} }?.stars

    override val callToActionText: String?
        get() = nativeAd?.preparedAssets?.let { provideCTAText(it) {} }?.text

    override val iconUri: String?
        get() = nativeAd?.preparedAssets?.let { provideIcon(it) {} }?.uri

    override val mainImageUri: String?
        get() = nativeAd?.preparedAssets?.let { provideMainImage(it) {} }?.uri

    /**
     * Returns the cached container if there is one. Otherwise it looks up the video under the
     * VIDEO id, builds and shows a controller, wraps it and caches both. It stays null when no
     * video asset exists.
     */
    override val video: View?
        get() = _video ?: nativeAd?.preparedAssets?.let { preparedAssets ->
            preparedAssets.videos?.get(VIDEO)?.let { videoContent ->
                val vast = videoContent.vastAd
                // The mute flag comes from the audio service when the view is first built. show is
                // called at once, before the container wraps the controller.
                vastAdController = AdController(
                    vast,
                    externalLinkHandler,
                    activity,
                    customUserEventBuilderService = customUserEventBuilderService,
                    audioService.isMediaVolumeOnMute(),
                    false,
                    0,
                    0,
                    0,
                    false,
                    false
                ).also { it.show() }
                // Taps on the container go through handleVideoViewClick, counting as a VIDEO asset
                // click.
                _video = VideoContainer(
                    context = activity,
                    controller = vastAdController!!
                ) {
                    handleVideoViewClick()
                }
                _video
            }
        }
}
