package com.lorrafen.ads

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
    fun enableInterstitial()
    fun disableInterstitial()
    fun interstitialFlow(): Flow<Int>
    fun showRewarded(placement: String): Boolean
    fun isRewardedReady(placement: String): Boolean
    fun enableRewarded()
    fun disableRewarded()
    fun rewardedFlow(): Flow<Int>
    fun attachBanner(placement: String, position: BannerPosition, verticalOffset: Int)
    fun hideBanner()
    fun enableBanner()
    fun disableBanner()
    fun getBannerHeight(): Int
    fun measureBannerHeight(width: Int): Int
    fun setAdsDisabled(disabled: Boolean)
    fun adsAvailability(): Flow<Boolean>
    fun handleNewScreen(screenName: String?)
    fun onUserAction()
    fun onLevelAttempt(level: Int)
    fun getFreeMemory(): Long
    fun getTotalMemory(): Long
    fun showMediationDebugger()
}
