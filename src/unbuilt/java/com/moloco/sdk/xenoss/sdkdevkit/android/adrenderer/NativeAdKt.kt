/*
 * Builds a NativeAd by handing every argument, by name, to NativeAdImpl. Defaults are supplied for
 * the coroutine scope, the external link handler and the impression-tracking URL transformer,
 * which is doNotTransformUrl.
 */
@file:JvmName("NativeAdKt")

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.app.Activity

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdImpl

import h30.l_2

import s30.l0_2
import s30.m0_2

/**
 * Callers can override any default, for example to share a scope or to pass in their own link
 * handler.
 */
fun NativeAd(
    activity: Activity,
    adm: String,
    scope: l0_2 = m0_2.b(),
    externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(activity = activity),
    impressionTrackingUrlTransformer: l_2<String, String> = doNotTransformUrl,
): NativeAd = NativeAdImpl(
    activity = activity,
    adm = adm,
    scope = scope,
    externalLinkHandler = externalLinkHandler,
    impressionTrackingUrlTransformer = impressionTrackingUrlTransformer,
)
