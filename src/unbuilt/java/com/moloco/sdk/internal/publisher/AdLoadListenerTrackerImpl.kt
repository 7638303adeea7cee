/*
 * Wraps an optional publisher ad load listener so that each load result first reports to the
 * matching SDK event URL, when one is available, and is then passed on to the wrapped listener.
 */
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.SdkEventUrlTracker
import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

import h30.a_2

internal class AdLoadListenerTrackerImpl(
    private val originListener: AdLoad.Listener?,
    private val provideSdkEvents: a_2<SdkEvents?>,
    private val sdkEventUrlTracker: SdkEventUrlTracker
) : AdLoad.Listener {
    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        // Events are read again on every callback, so a null result or a missing URL skips
        // tracking but the listener is still called.
        provideSdkEvents()?.onAdLoadFailed?.let { url ->
            sdkEventUrlTracker(url, molocoAdError = molocoAdError)
        }
        originListener?.onAdLoadFailed(molocoAdError)
    }

    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        provideSdkEvents()?.onAdLoadSuccess?.let { url ->
            sdkEventUrlTracker(url, networkName = molocoAd.networkName)
        }
        originListener?.onAdLoadSuccess(molocoAd)
    }
}
