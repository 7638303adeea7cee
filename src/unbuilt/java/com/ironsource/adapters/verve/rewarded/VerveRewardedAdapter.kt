package com.ironsource.adapters.verve.rewarded

import android.app.Activity
import android.content.Context

import com.ironsource.adapters.verve.VerveAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseRewardedVideo

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd

/**
 * Holds at most one RenmeVan rewarded ad at a time; each load replaces the reference, so only the
 * most recent ad can be checked, shown or destroyed.
 */
class VerveRewardedAdapter(networkSettings: NetworkSettings) :
    LevelPlayBaseRewardedVideo<VerveAdapter>(networkSettings) {

    private var rewardedAd: HyBidRewardedAd? = null

    /**
     * Collects the bidding data.
     *
     * This method is used to collect the bidding data from the network.
     *
     * @param adData The adData object containing the configuration data.
     * @param context The context.
     * @param biddingDataCallback The callback to be invoked after the bidding data has been
     * collected.
     */
    override fun collectBiddingData(
        adData: AdData?,
        context: Context,
        biddingDataCallback: BiddingDataCallback
    ) {
        IronLog.ADAPTER_API.verbose()

        // When the shared network adapter is absent, the callback still gets exactly one answer, a
        // failure, so a bidding request is never left waiting.
        networkAdapter
            ?.collectBiddingData(biddingDataCallback)
            ?: biddingDataCallback.onFailure("Network adapter is null")
    }

    /**
     * Destroys the ad and releases any resources associated with it.
     *
     * @param adData The [AdData] object associated with the ad.
     */
    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()

        // Destroying and clearing the reference means a later availability check returns false
        // until a new load completes.
        rewardedAd?.destroy()
        rewardedAd = null
    }

    /**
     * Checks if an ad is available.
     *
     * This method returns `true` if an ad is loaded and ready to be shown, and `false` otherwise.
     *
     * @param adData The [AdData] object associated with the ad.
     * @return `true` if an ad is available, `false` otherwise.
     */
    override fun isAdAvailable(adData: AdData): Boolean = rewardedAd?.let { ad ->
        ad.isReady
    } ?: false

    /**
     * Loads an ad.
     *
     * This method is used to load an ad from the network.
     *
     * @param adData The [AdData] object containing the configuration data.
     * @param context The context.
     * @param listener The [RewardedVideoAdListener] to be notified of ad events.
     */
    override fun loadAd(adData: AdData, context: Context, listener: RewardedVideoAdListener) {
        // Both zoneId and serverData are required because this adapter only loads from a bid
        // response; a null or empty value fails fast with code 1002 before any SDK object is
        // created.
        val zoneId = adData.getString("zoneId")
        IronLog.ADAPTER_API.verbose(String.format("zoneId = %s", zoneId.orEmpty()))
        if (zoneId.isNullOrEmpty()) {
            "Missing params - zoneId".let {
                IronLog.INTERNAL.error(it)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, it)
            }
            return
        }
        val serverData = adData.getServerData()
        if (serverData.isNullOrEmpty()) {
            "Missing params - serverData".let {
                IronLog.INTERNAL.error(it)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, it)
            }
            return
        }
        // The application context is passed rather than the caller's context, so the ad does not
        // hold a reference to a short-lived context across its lifetime.
        rewardedAd = HyBidRewardedAd(
            context.applicationContext,
            zoneId,
            VerveRewardedListener(listener)
        ).apply {
            // The ad is assigned before its load result arrives; readiness is tracked by the SDK's
            // own flag rather than by this field being non-null.
            prepareAd(serverData)
        }
    }

    /**
     * Shows an ad.
     *
     * This method is used to show an ad that has been loaded and is ready to be shown.
     *
     * @param adData The [AdData] object containing the configuration data.
     * @param activity The activity.
     * @param listener The [RewardedVideoAdListener] to be notified of ad events.
     */
    override fun showAd(adData: AdData, activity: Activity, listener: RewardedVideoAdListener) {
        IronLog.ADAPTER_API.verbose()
        // A show is refused with code 1001 unless the SDK reports the ad ready, so an unfinished
        // or failed load never reaches show.
        if (isAdAvailable(adData).not()) {
            listener.onAdShowFailed(1001, "Ad is not available")
            return
        }

        // Repeats the null guard since the field is mutable; if it is cleared after the readiness
        // check, the same 1001 failure is reported.
        rewardedAd?.let { ad ->
            ad.show()
        } ?: listener.onAdShowFailed(1001, "Ad is not available")
    }
}
