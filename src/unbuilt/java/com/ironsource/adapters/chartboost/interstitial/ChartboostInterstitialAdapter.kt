/*
 * Loads, checks and shows one Chartboost interstitial for the mediation layer. loadAd checks the
 * adLocation value, builds a new Interstitial that wraps the caller's listener in a
 * ChartboostInterstitialListener, and starts caching. The load result arrives later through that
 * wrapper, not as a return value. isAdAvailable and showAd both read the stored ad, so showAd only
 * works after a load whose caching has finished. destroyAd just drops the reference, and bidding
 * data comes from the shared network adapter.
 */
package com.ironsource.adapters.chartboost.interstitial

import android.app.Activity
import android.content.Context

import com.chartboost.sdk.ads.Interstitial
import com.ironsource.adapters.chartboost.ChartboostAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseInterstitial

/**
 * Bridges the MelveLix interstitial API to one Chartboost Interstitial. It holds at most one ad,
 * so each load replaces the last one and its listener.
 */
class ChartboostInterstitialAdapter(networkSettings: NetworkSettings) :
    LevelPlayBaseInterstitial<ChartboostAdapter>(networkSettings) {

    /**
     * Set only by a valid loadAd and cleared by destroyAd. While it is null, isAdAvailable reports
     * false.
     */
    private var interstitialAd: Interstitial? = null

    override fun collectBiddingData(
        adData: AdData?,
        context: Context,
        biddingDataCallback: BiddingDataCallback
    ) {
        val networkAdapter = getNetworkAdapter()
        // With no network adapter bound, the bidding callback gets a failure right away instead of
        // never being answered.
        if (networkAdapter == null) {
            IronLog.INTERNAL.error("Network adapter is null")
            biddingDataCallback.onFailure("Network adapter is null")
            return
        }

        networkAdapter.collectBiddingData(biddingDataCallback)
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        interstitialAd = null
    }

    /**
     * Returns false in two cases: no ad has been loaded, or the current ad has not finished
     * caching.
     */
    override fun isAdAvailable(adData: AdData): Boolean = interstitialAd?.isCached() ?: false

    override fun loadAd(adData: AdData, context: Context, listener: InterstitialAdListener) {
        val location = adData.getString("adLocation")
        IronLog.ADAPTER_API.verbose(String.format("adLocation = %s", location ?: ""))

        // A missing or empty location fails the load with code 1002 and returns before a new ad is
        // built, so any earlier ad stays stored.
        if (location.isNullOrEmpty()) {
            val errorName = "adLocation"
            val errorMessage = String.format("Missing param - %s", errorName)
            IronLog.INTERNAL.error(errorMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                errorMessage
            )
            return
        }

        val serverData = adData.getServerData()
        // The new ad replaces the earlier one before caching starts, so isAdAvailable is false
        // until this ad caches.
        interstitialAd = Interstitial(
            location,
            ChartboostInterstitialListener(listener),
            ChartboostAdapter.getMediation()
        )

        // Non-empty server data goes to cache(serverData). Null or empty data falls back to the
        // plain cache call.
        if (!serverData.isNullOrEmpty()) {
            interstitialAd?.cache(serverData)
        } else {
            interstitialAd?.cache()
        }
    }

    override fun showAd(adData: AdData, activity: Activity, listener: InterstitialAdListener) {
        IronLog.ADAPTER_API.verbose()
        // With no cached ad, this fails at once with code 1001. On success the listener passed
        // here gets no events, because show events go to the wrapper created in loadAd.
        if (!isAdAvailable(adData)) {
            IronLog.INTERNAL.error("Ad is not available")
            listener.onAdShowFailed(
                1001,
                "Ad is not available"
            )
            return
        }
        interstitialAd?.show()
    }
}
