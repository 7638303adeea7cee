package com.lorrafen.ads

import app.banner3.AuctionParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow

/**
 * The ads facade's API. [interstitialFlow] emits the interstitial's state (0 idle, 1 cached,
 * 2 shown, 3 clicked, 4 closed), [rewardedFlow] the rewarded video's (0 idle, 1 cached, 2 shown,
 * 3 clicked, 4 completed, 5 closed).
 */
interface AdsComponent {
    fun initialization(): CompletableDeferred<Unit>
    fun showInterstitial(placement: String): Boolean
    fun isInterstitialReady(placement: String): Boolean
    fun hasInterstitial(placement: String): Boolean
    fun loadInterstitial()
    /** The interstitial's ML delay: its events go to the personalization service, and a new config is asked for. */
    fun updateInterDelay()
    fun enableInterstitial()
    fun disableInterstitial()
    fun interstitialFlow(): Flow<Int>
    fun showRewarded(placement: String): Boolean
    fun isRewardedReady(placement: String): Boolean
    fun enableRewarded()
    fun disableRewarded()
    fun rewardedFlow(): Flow<Int>
    fun attachBanner(placement: String, auctionParams: AuctionParams, position: Int)
    fun hideBanner()
    fun enableBanner()
    fun disableBanner()
    fun getBannerHeight(): Int
    fun measureBannerHeight(width: Int): Int
    fun setAdsDisabled(disabled: Boolean)
    /** Whether banners, interstitials and rewarded videos are on, from the ads config. */
    fun adsAvailability(): Flow<Triple<Boolean, Boolean, Boolean>>
    fun handleNewScreen(screenName: String?)
    fun onUserAction()
    fun onLevelAttempt(level: Int)
    fun getFreeMemory(): Long
    fun getTotalMemory(): Long
    fun showMediationDebugger()
    /** Milliseconds since the last crash (ANR) the ads store recorded, -1 while none is. */
    val lastCrashTimeInterval: Long
    val lastAnrTimeInterval: Long
}
