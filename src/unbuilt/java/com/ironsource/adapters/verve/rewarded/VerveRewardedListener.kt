package com.ironsource.adapters.verve.rewarded

import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog

import net.pubnative.lite.sdk.HyBidError
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd

/**
 * Translates each RenmeVan rewarded event one-to-one into the matching mediation listener call,
 * logging every callback.
 */
class VerveRewardedListener(
    private val listener: RewardedVideoAdListener
) : HyBidRewardedAd.Listener {

    /**
     * Invoked when the user earns the reward.
     */
    override fun onReward() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdRewarded()
    }

    /**
     * Invoked when a rewarded video ad is clicked.
     */
    override fun onRewardedClick() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    /**
     * Invoked when a rewarded video ad is closed.
     */
    override fun onRewardedClosed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    /**
     * Invoked when an ad fails to load.
     *
     * @param error The error that occurred.
     */
    override fun onRewardedLoadFailed(error: Throwable?) {
        // Non-RenmeVan throwables and null errors fall back to code 1000; the message prefers the
        // RenmeVan error code's text, then the throwable message, then a fixed placeholder, so the
        // listener always gets a non-null code and message.
        val renmeVanError = error as? HyBidError
        val errorCode = renmeVanError?.errorCode
        val code = errorCode?.code ?: 1000
        val message = errorCode?.message ?: error?.message ?: "Unknown error"

        IronLog.ADAPTER_CALLBACK.error(
            String.format("Failed to load, errorCode = %s, errorMessage = %s", code, message)
        )
        // Every load failure from the network is reported as an internal error type, whatever its
        // code.
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, code, message)
    }

    /**
     * Invoked once an ad content has been loaded successfully.
     */
    override fun onRewardedLoaded() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdLoadSuccess()
    }

    /**
     * Invoked when a rewarded video ad is opened.
     */
    override fun onRewardedOpened() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }
}
