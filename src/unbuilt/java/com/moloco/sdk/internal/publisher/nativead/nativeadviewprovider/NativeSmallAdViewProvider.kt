/*
 * Builds the small native template view, which has no video. It requires a title, icon and CTA
 * text and returns null if any is missing. The sponsored text, rating, privacy handler and
 * container click handler are passed to NativeSmall inside a Compose view wrapper. It keeps no
 * state, so destroy has nothing to release.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class NativeSmallAdViewProvider : NativeAdViewProvider {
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
        // A null result tells the caller that no view could be built from these assets.
        val title = assets.provideTitle(onAssetClick) ?: return null
        val image = assets.provideIcon(onAssetClick) ?: return null
        val cta = assets.provideCTAText(onAssetClick) ?: return null
        // Sponsored text and rating are not checked, so their absence does not stop the view from
        // being built.
        val sponsored = assets.provideSponsored(onAssetClick)
        val stars = assets.provideRating(onAssetClick)
        // These handlers are created once, outside the composable, so the content lambda reuses
        // the same instances on every recomposition.
        val privacyOnClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick)
        val mainLinkOnClick = createContainerOnClick(onAssetClick)

        return NativeAdComposeViewWrapper(
            activity = activity,
            content = {
                NativeSmall(
                    it,
                    data = NativeTemplateBaseData(
                        title = title,
                        sponsored = sponsored,
                        icon = image,
                        stars = stars,
                        cta = cta,
                        privacyOnClick = privacyOnClick,
                        mainLinkOnClick = mainLinkOnClick,
                    ),
                )
            }
        )
    }

    /**
     * Does nothing because this provider owns no controller or coroutine scope.
     */
    override fun destroy() {}

}
