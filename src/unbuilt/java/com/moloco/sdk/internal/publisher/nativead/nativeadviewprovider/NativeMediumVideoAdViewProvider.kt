/*
 * Builds a native ad view around a VAST video. It first requires a title, icon, CTA text and the
 * video asset, and returns null if any of them is missing. It then releases any earlier controller
 * and scope, creates a new MainScope and AdController, forwards the controller's events to the
 * caller's callbacks, starts playback and wraps the NativeMediumVideo Compose template in a view.
 * The provider holds one controller and one scope at a time, so a new view built by the same
 * instance stops the previous one.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideo
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdControllerEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NativeMediumVideoAdViewProvider(
    private val externalLinkHandler: ExternalLinkHandler,
) : NativeAdViewProvider {
    private var scope: CoroutineScope? = null
    private var vastAdController: AdController? = null

    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: PreparedNativeAssets,
        onAssetClick: (clickedAssetId: Int?) -> Unit,
        onVastCompletionStatus: (Boolean) -> Unit,
        privacyButtonRequired: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (Int) -> Unit,
    ): View? {
        // The required assets are checked before destroy() runs, so a call that returns null here
        // leaves a previously created controller and scope running.
        val title = assets.provideTitle(onAssetClick) ?: return null
        val image = assets.provideIcon(onAssetClick) ?: return null
        val cta = assets.provideCTAText(onAssetClick) ?: return null
        // The video asset is expected under id 3
        val mediaContent = assets.videos[3] ?: return null

        // This must run before the fields are overwritten, or the old controller and its event
        // collector would keep running with no reference left to stop them.
        destroy()

        // This scope owns the event collection below; cancelling it in destroy() ends that
        // collection.
        val scope = MainScope()
        this.scope = scope

        val vastAdController = AdController(
            mediaContent.vastAd,
            externalLinkHandler,
            activity,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false,
        )
        this.vastAdController = vastAdController

        // Error reports code 3 through onError, Skip reports an incomplete video (false) and
        // Complete reports a finished one (true); all other events are ignored.
        vastAdController.event.onEach {
            when (it) {
                AdControllerEvent.Error -> onError(3)
                AdControllerEvent.Skip -> onVastCompletionStatus(false)
                AdControllerEvent.Complete -> onVastCompletionStatus(true)
                else -> {}
            }
        }.launchIn(scope)

        // Playback is started here, when the view is created, not when it is attached or shown on
        // screen.
        vastAdController.show()

        // The Compose content captures the controller, so the controller's lifetime is ended by
        // destroy() rather than by the view.
        return NativeAdComposeViewWrapper(
            activity = activity,
            content = {
                NativeMediumVideo(
                    it,
                    data = NativeMediumVideoData(
                        media = NativeMediumVideoData.Video(
                            controller = vastAdController,
                            onClick = createOnClick(mediaContent, onAssetClick)
                        ),
                        title = title,
                        sponsored = assets.provideSponsored(onAssetClick),
                        icon = image,
                        stars = assets.provideRating(onAssetClick),
                        cta = cta,
                        privacyOnClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick),
                        mainLinkOnClick = createContainerOnClick(onAssetClick),
                    )
                )
            }
        )
    }

    /**
     * Can be called repeatedly: both fields are nulled, so a second call finds nothing to release.
     */
    override fun destroy() {
        vastAdController?.destroy()
        vastAdController = null

        scope?.cancel()
        scope = null
    }
}
