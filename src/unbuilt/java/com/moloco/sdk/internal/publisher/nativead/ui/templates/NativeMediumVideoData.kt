/*
 * Holds the data for the video variant of the medium native template: each base field is forwarded
 * unchanged to NativeTemplateBaseData, and video is added.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel

internal class NativeMediumVideoData(

    val video: Video,

    // Data for the rest of the NativeMedium template
    title: NativeTemplateBaseData.TextField,
    sponsored: NativeTemplateBaseData.TextField? = null,
    icon: NativeTemplateBaseData.Image,
    rating: NativeTemplateBaseData.Rating? = null,
    cta: NativeTemplateBaseData.CTA,
    privacyOnClick: (() -> Unit)?,
    mainLinkOnClick: (() -> Unit)?
) : NativeTemplateBaseData(title, sponsored, icon, rating, cta, privacyOnClick, mainLinkOnClick) {

    /**
     * The view model that VastRenderer plays, and the nullable handler wired to every click on the
     * player.
     */
    class Video(
        val vastAdViewModel: AdViewModel,
        val onClick: (() -> Unit)?,
    )
}
