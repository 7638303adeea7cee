/*
 * Mutable holder for one banner's renderer, event endpoints, bid URL data and adDisplayStateJob
 * value, each of which defaults to null.
 */
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Banner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

import s30.v1_2

internal class BannerAdDataHolder<L : VastAdShowListener>(
    var xenossBanner: Banner<L>? = null,
    var sdkEvents: SdkEvents? = null,
    var bUrlData: BUrlData? = null,
    var adDisplayStateJob: v1_2? = null
)
