/*
 * Bridges Pangle interstitial load and interaction callbacks to an ironSource
 * InterstitialAdListener, logging each one. Load results first update the weakly held adapter's ad
 * and availability flag, then notify the listener; show, click and dismiss events are only
 * forwarded.
 */
package com.ironsource.adapters.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

internal class PangleInterstitialListener(
    private val listener: InterstitialAdListener,
    private val adapter: WeakReference<PangleInterstitialAdapter>,
) :
    PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    /**
     * Availability is cleared before the failure is reported; code 20001 becomes no fill, any
     * other code an internal error, and both the raw code and message pass through.
     */
    override fun onError(errCode: Int, message: String) {
        val error = String.format(
            "Failed to load - error code = %s, message = %s", errCode, message
        )
        IronLog.ADAPTER_CALLBACK.error(error)
        adapter.get()?.setInterstitialAdAvailability(false)
        listener.onAdLoadFailed(
            // 20001 is reported as no fill
            if (errCode == 20001) AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL else AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
            errCode,
            message
        )
    }

    /**
     * The ad is stored before success is reported, so the adapter already holds it when the
     * listener is told; either update is skipped if the adapter was collected.
     */
    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        adapter.get()?.setInterstitialAd(interstitialAd)
        adapter.get()?.setInterstitialAdAvailability(true)
        listener.onAdLoadSuccess()
    }
}
