/*
 * Receives Chartboost events for one interstitial and forwards them to the InterstitialAdListener
 * it was built with. onAdLoaded turns a cache result into either a load failure, sorted into
 * no-fill or internal, or a success that may carry a creativeId. onAdShown only reports failures.
 * The opened signal waits for onImpressionRecorded, while clicks and dismissals pass straight
 * through.
 */
package com.ironsource.adapters.chartboost.interstitial

import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ExpirationEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog

/**
 * Translates Chartboost interstitial callbacks into MelveLix listener calls. Expiry and show
 * requests are only logged.
 */
class ChartboostInterstitialListener(
    private val listener: InterstitialAdListener
) : InterstitialCallback {

    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // A click error is only logged, and the click is still reported to the listener.
        error?.let { IronLog.ADAPTER_CALLBACK.verbose(String.format("clickError = %s", it.toString())) }
        listener.onAdClicked()
    }

    override fun onAdDismiss(event: DismissEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdExpired(event: ExpirationEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        // The cache event's adID is the value reported to the listener as creativeId.
        val creativeId: String? = event.adID
        IronLog.ADAPTER_CALLBACK.verbose(String.format("creativeId = %s", creativeId ?: ""))

        if (error != null) {
            IronLog.ADAPTER_CALLBACK.error(String.format("error = %s", error.toString()))
            // Only NO_AD_FOUND counts as no fill, and every other cache error is internal. The
            // failure carries the SDK's own numeric code, not one of the adapter's fixed codes.
            val adapterErrorType = when (error.code) {
                CacheError.Code.NO_AD_FOUND -> AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
                else -> AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            }
            listener.onAdLoadFailed(adapterErrorType, error.code.errorCode, error.toString())
            return
        }

        // A non-empty id is sent as a one-entry map, for example adID "abc" gives {"creativeId":
        // "abc"}. A null or empty id gives a success with no parameters.
        if (!creativeId.isNullOrEmpty()) {
            val params = mapOf("creativeId" to creativeId)
            listener.onAdLoadSuccess(params)
        } else {
            listener.onAdLoadSuccess()
        }
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // A show without an error triggers nothing here. A failed show is reported with the fixed
        // code 1000 and the error's text.
        if (error != null) {
            IronLog.ADAPTER_CALLBACK.error(String.format("error = %s", error.toString()))
            listener.onAdShowFailed(
                1000,
                error.toString()
            )
        }
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Opened is reported on the recorded impression, not when the ad is shown.
        listener.onAdOpened()
    }
}
