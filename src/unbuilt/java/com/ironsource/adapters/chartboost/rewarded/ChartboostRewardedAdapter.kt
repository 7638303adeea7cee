/*
 * Loads, checks and shows one Chartboost Rewarded ad for the mediation layer, keeping it in
 * rewardedAd. loadAd needs an adLocation. It builds a Rewarded with a ChartboostRewardedListener
 * around the caller's listener and starts caching, so the load result arrives later through that
 * wrapper. showAd and isAdAvailable read the stored ad, so a load whose caching has finished must
 * come first. destroyAd only drops the reference, and bidding data comes from the shared network
 * adapter.
 */
package com.ironsource.adapters.chartboost.rewarded

import android.app.Activity
import android.content.Context

import com.chartboost.sdk.ads.Rewarded
import com.ironsource.adapters.chartboost.ChartboostAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseRewardedVideo

/**
 * Holds at most one rewarded ad. Each valid load replaces both the ad and its listener wrapper.
 */
class ChartboostRewardedAdapter(networkSettings: NetworkSettings) :
    LevelPlayBaseRewardedVideo<ChartboostAdapter>(networkSettings) {

    /**
     * Null until a valid loadAd and again after destroyAd. While it is null, isAdAvailable reports
     * false.
     */
    private var rewardedAd: Rewarded? = null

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
        rewardedAd = null
    }

    /**
     * Returns false when nothing is loaded or when the current ad has not finished caching.
     */
    override fun isAdAvailable(adData: AdData): Boolean = rewardedAd?.isCached() ?: false

    override fun loadAd(adData: AdData, context: Context, listener: RewardedVideoAdListener) {
        val location = adData.getString("adLocation")
        IronLog.ADAPTER_API.verbose(String.format("adLocation = %s", location ?: ""))

        // A missing or empty location fails with code 1002 before any new ad is built, so the
        // earlier rewardedAd is kept.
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
        rewardedAd = Rewarded(
            location,
            ChartboostRewardedListener(listener),
            ChartboostAdapter.getMediation()
        )

        // Non-empty server data is passed to cache(serverData). Null or empty data uses the plain
        // cache call.
        if (!serverData.isNullOrEmpty()) {
            rewardedAd?.cache(serverData)
        } else {
            rewardedAd?.cache()
        }
    }

    override fun showAd(adData: AdData, activity: Activity, listener: RewardedVideoAdListener) {
        IronLog.ADAPTER_API.verbose()
        // With no cached ad, this fails at once with code 1001. Otherwise show events go to the
        // wrapper built in loadAd, not to this listener.
        if (!isAdAvailable(adData)) {
            IronLog.INTERNAL.error("Ad is not available")
            listener.onAdShowFailed(
                1001,
                "Ad is not available"
            )
            return
        }
        rewardedAd?.show()
    }
}
