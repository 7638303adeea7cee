/*
 * Exposes the ads manager to Unity as static entry points, and most of them forward directly to
 * one AdsManager value fetched when the object first loads. AdsInit reads an optional logging
 * switch from JSON. It then waits on the UI scope for SDK initialization, reports it, and starts
 * relaying ads-availability changes as stat events. Interstitial and rewarded state streams become
 * status names that are relayed through the plugin callback context. Each stream lives in a job
 * that the matching Enable call starts once and the matching Disable call cancels, guarded by a
 * per-format lock.
 */
package com.lorrafen.ads.unity

import androidx.annotation.Px
import app.banner3.AuctionParams
import com.lorrafen.ads.AdsManager
import com.lorrafen.consent2.unity.UnitySchedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.AdsLogging
import org.json.JSONException
import unity.bridge.JsonParams
import plugin.PluginDispatchers
import unity.bridge.StatEvent
import app.coroutines2.AppScopes
import java.util.logging.Level

public object AdsPlugin {

    /**
     * Separate locks mean interstitial and rewarded calls serialize only against calls for the
     * same format, which keeps each check-then-start of a job atomic.
     */
    private val interstitialLock = Any()
    private val rewardedLock = Any()

    /**
     * Non-null while a state subscription runs; null lets the matching Enable call start a new
     * one.
     */
    private var interstitialJob: Job? = null
    private var rewardedJob: Job? = null

    /**
     * Resolved once when the object initializes, so AdsManager must already hold a value before
     * any entry point first touches AdsPlugin.
     */
    private val adsSdk = AdsManager.requireValue()

    @JvmStatic
    public fun AdsInit(params: String) {
        val ex = JsonParams.parse(params, "couldn't parse init params")

        // The logging level changes only when the "logs" key is present; without it, the current
        // level stays.
        if (ex.hasValue("logs")) {
            // A "logs" value that getBoolean cannot read as a boolean falls back to false, which
            // turns logging off.
            val isDebug = try {
                ex.json.getBoolean("logs")
            } catch (t: JSONException) {
                ex.json.toString()
                false
            }
            AdsLogging.setLevel(if (isDebug) Level.ALL else Level.OFF)
        }

        AppScopes.uiScope.launch {
            withContext(PluginDispatchers.callbackContext) {
                // Suspends until initialization finishes, so EASdkInitialized is sent, and
                // availability observation starts, only afterwards.
                adsSdk.initialization().join()
                StatEvent("EASdkInitialized").send()

                try {
                    // Each emitted triple is destructured into one EAAdsStatusChanged event.
                    // Collection runs in its own scope on the Unity single scheduler rather than
                    // in uiScope, and collection errors reach that scope's handler. The
                    // surrounding catch covers only failures while setting the flow up.
                    adsSdk.adsAvailability()
                        .onEach { (banners, interstitials, rewarded) ->
                            StatEvent("EAAdsStatusChanged")
                                .put("banner_enabled", banners)
                                .put("interstitial_enabled", interstitials)
                                .put("rewarded_enabled", rewarded)
                                .send()
                        }.launchIn(
                            CoroutineScope(
                                UnitySchedulers.single().asCoroutineDispatcher() +
                                        CoroutineExceptionHandler { _, throwable ->
                                            AdsLogging.log(
                                                Level.SEVERE,
                                                "Error processing EAAdsStatusChanged event",
                                                throwable
                                            )
                                        }
                            )
                        )
                } catch (t: Throwable) {
                    AdsLogging.log(Level.SEVERE, "Can't start observing ads availability flow", t)
                }
            }
        }
    }

    @JvmStatic
    public fun ShowBanner(placement: String, position: String) {
        // Converts the position string the same way as the offset overload, but attaches with a
        // vertical offset of zero.
        val attachType = AuctionParams.fromPosition(position)
        adsSdk.attachBanner(placement, attachType, 0)
    }

    @JvmStatic
    public fun ShowBanner(
        placement: String,
        position: String,
        @Px verticalOffsetPx: Int
    ) {
        val attachType = AuctionParams.fromPosition(position)
        adsSdk.attachBanner(placement, attachType, verticalOffsetPx)
    }

    @JvmStatic
    public fun GetBannerHeight(@Px availableHeight: Int): Int {
        // Measures against the caller's available height in pixels, while the no-argument overload
        // returns the manager's current banner height.
        return adsSdk.measureBannerHeight(availableHeight)
    }

    @JvmStatic
    public fun GetBannerHeight(): Int {
        return adsSdk.getBannerHeight()
    }

    @JvmStatic
    public fun HideBanner() {
        adsSdk.hideBanner()
    }

    @JvmStatic
    public fun SetAppScreen(screenName: String?) {
        adsSdk.handleNewScreen(screenName)
    }

    @JvmStatic
    public fun GetLastCrashTimeInterval(): Long {
        return adsSdk.lastCrashTimeInterval
    }

    @JvmStatic
    public fun GetLastAnrTimeInterval(): Long {
        return adsSdk.lastAnrTimeInterval
    }

    @JvmStatic
    public fun DisableBanner() {
        adsSdk.disableBanner()
    }

    @JvmStatic
    public fun EnableBanner() {
        adsSdk.enableBanner()
    }

    @JvmStatic
    public fun SetLevelAttempt(levelAttempt: Int) {
        adsSdk.onLevelAttempt(levelAttempt)
    }

    @JvmStatic
    public fun ShowInterstitial(placement: String): Boolean {
        return adsSdk.showInterstitial(placement)
    }

    @JvmStatic
    public fun EnableInterstitial() {
        // Repeated enables keep a single subscription: enableInterstitial runs every time, but the
        // job is created only when none exists.
        synchronized(interstitialLock) {
            adsSdk.enableInterstitial()
            if (interstitialJob == null) {
                setInterstitialCallback()
            }
        }
    }

    @JvmStatic
    public fun DisableInterstitial() {
        synchronized(interstitialLock) {
            adsSdk.disableInterstitial()
            // Cancelling and clearing under the lock lets a later EnableInterstitial start a fresh
            // subscription.
            interstitialJob?.cancel()
            interstitialJob = null
        }
    }

    @JvmStatic
    public fun UpdateInterDelay() {
        adsSdk.updateInterDelay()
    }

    @JvmStatic
    public fun IsInterstitialCached(placement: String): Boolean {
        return adsSdk.hasInterstitial(placement)
    }

    @JvmStatic
    public fun IsInterstitialReady(placement: String): Boolean {
        return adsSdk.isInterstitialReady(placement)
    }

    @JvmStatic
    public fun ShowRewarded(placement: String): Boolean {
        return adsSdk.showRewarded(placement)
    }

    @JvmStatic
    public fun EnableRewarded() {
        // Follows the same pattern as the interstitial pair, with its own lock and job.
        synchronized(rewardedLock) {
            adsSdk.enableRewarded()
            if (rewardedJob == null) {
                setRewardedCallback()
            }
        }
    }

    @JvmStatic
    public fun DisableRewarded() {
        synchronized(rewardedLock) {
            adsSdk.disableRewarded()
            rewardedJob?.cancel()
            rewardedJob = null
        }
    }

    @JvmStatic
    public fun IsRewardedCached(placement: String): Boolean {
        // Answers through isRewardedReady, so for rewarded ads the cached and ready checks are one
        // query, unlike interstitials.
        return adsSdk.isRewardedReady(placement)
    }

    @JvmStatic
    public fun TrackUserAction() {
        adsSdk.onUserAction()
    }

    @JvmStatic
    public fun SetRemoveAdsPurchased(purchased: Boolean) {
        adsSdk.setAdsDisabled(purchased)
    }

    @JvmStatic
    public fun ShowMaxMediationDebugger() {
        adsSdk.showMediationDebugger()
    }

    private fun setInterstitialCallback() {
        // Raw states 0 to 4 become idle, cached, shown, clicked and closed, and any other value,
        // such as 7, becomes UNKNOWN. Each name is delivered on the plugin callback context. An
        // upstream error is logged and ends collection.
        interstitialJob = adsSdk.interstitialFlow()
            .map { state ->
                when (state) {
                    0 -> "idle"
                    1 -> "cached"
                    2 -> "shown"
                    3 -> "clicked"
                    4 -> "closed"
                    else -> "UNKNOWN"
                }
            }
            .onEach { statusName ->
                withContext(
                    PluginDispatchers.callbackContext,
                    AdsPluginSetInterstitialCallbackClosure2x1(statusName)
                )
            }.catch { t ->
                AdsLogging.log(Level.SEVERE, "Error received in stream EAInterstitialStateChanged", t)
            }.launchIn(AppScopes.uiScope)
    }

    private fun setRewardedCallback() {
        val rewardedStates = adsSdk.rewardedFlow()
        // maps raw rewarded states to their names
        rewardedJob = object : Flow<String> {
            override suspend fun collect(collector: FlowCollector<String>) {
                rewardedStates.collect(AdsPluginSetRewardedCallbackInlinedMapClosure1x2(collector))
            }
        }
            .onEach { statusName ->
                withContext(
                    PluginDispatchers.callbackContext,
                    AdsPluginSetRewardedCallbackClosure2x1(statusName)
                )
            }.catch { t ->
                AdsLogging.log(Level.SEVERE, "Error received in stream EARewardedStateChanged", t)
            }.launchIn(AppScopes.uiScope)
    }
}
