/*
 * Holds the content and click handlers for a medium native template with a main image, passing
 * every other field up to NativeTemplateBaseData unchanged.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal class NativeMediumImageData(
    val mainImage: NativeTemplateBaseData.Image,
    title: NativeTemplateBaseData.TextField,
    sponsored: NativeTemplateBaseData.TextField?,
    icon: NativeTemplateBaseData.Image,
    rating: NativeTemplateBaseData.Rating?,
    cta: NativeTemplateBaseData.CTA,
    privacyOnClick: (() -> Unit)?,
    mainLinkOnClick: (() -> Unit)?,
) : NativeTemplateBaseData(title, sponsored, icon, rating, cta, privacyOnClick, mainLinkOnClick)
