/*
 * Interstitial ad that forwards every FullscreenAd member to the wrapped fullscreenAd except show.
 * show wraps the publisher's listener in a tracking listener before passing it on.
 */
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class InterstitialAdImpl(
    private val fullscreenAd: FullscreenAd<in InterstitialAdShowListener>,
    private val appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
) : InterstitialAd, com.moloco.sdk.publisher.FullscreenAd<InterstitialAdShowListener> by fullscreenAd {

    override fun show(listener: InterstitialAdShowListener?) {
        // The lambdas read sdkEvents and bUrlData from fullscreenAd each time they are invoked, so
        // values set after show is called are still seen. A null listener is handed to the tracker
        // unchanged.
        fullscreenAd.show(
            InterstitialAdShowListenerTracker(
                listener,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                provideSdkEvents = {
                    fullscreenAd.sdkEvents
                },
                provideBUrlData = {
                    fullscreenAd.bUrlData
                }
            )
        )
    }
}
