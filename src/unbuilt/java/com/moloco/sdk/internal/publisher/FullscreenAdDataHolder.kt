/*
 * Mutable holder for a fullscreen ad's loaded state: the renderer ad, SDK events, burl data, the
 * job tracking display state and the show listener. Each field starts as null.
 */
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AggregatedAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AggregatedOptions
import kotlinx.coroutines.Job

/**
 * T lets each ad format keep its own show listener subtype.
 */
internal class FullscreenAdDataHolder<T : AdShowListener>(
    var ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.FullscreenAd<AggregatedAdShowListener, AggregatedOptions>? = null,
    var sdkEvents: SdkEvents? = null,
    var bUrlData: BUrlData? = null,
    var adDisplayStateJob: Job? = null, // job for tracking ad display state
    var adShowListener: T? = null,
)
