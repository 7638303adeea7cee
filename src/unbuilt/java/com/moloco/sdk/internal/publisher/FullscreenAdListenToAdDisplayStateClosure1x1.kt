package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdDisplayState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Notifies the [AdShowListener] of a [FullscreenAd] based on the given display state.
 *
 * This tracks the lifecycle of ad display:
 * 1. It waits for the ad to start displaying: `isAdDisplaying` turns `true`.
 * 2. Then waits until the display finishes: `isAdDisplaying` turns `false` again.
 */
internal class FullscreenAdListenToAdDisplayStateClosure1x1(
    private val state: AdDisplayState,
    private val showListener: AdShowListener?,
    private val fullscreenAd: FullscreenAd<*>,
    private val dataHolder: FullscreenAdDataHolder<*>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the ad shows and then hides, so it never returns if either transition never
     * comes. Cancelling the calling scope stops it with no listener call. With a null listener the
     * waits still run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait for the state transition: false -> true.
        state.isAdDisplaying.first(FullscreenAdListenToAdDisplayStateClosure1x1x1())
        // Runs once, after the first true value, before hiding is awaited, so success always comes
        // before hidden.
        showListener?.onAdShowSuccess(createAdInfo(fullscreenAd.adUnitId))

        // Then wait for the state transition: true -> false.
        state.isAdDisplaying.first(FullscreenAdListenToAdDisplayStateClosure1x1x2())

        // Notify listeners about the hidden state.
        when (fullscreenAd.adFormatType) {
            AdFormatType.REWARDED -> {
                // Closed normally only when the ad is known and was not forcibly closed.
                val adClosed = dataHolder.ad?.isAdForciblyClosed?.value == false
                showListener?.onAdHidden(createAdInfo(fullscreenAd.adUnitId, null, adClosed))
            }
            else -> {
                // Non-rewarded formats report hidden with no closed flag.
                showListener?.onAdHidden(createAdInfo(fullscreenAd.adUnitId))
            }
        }
    }
}
