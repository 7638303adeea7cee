/*
 * Extends the themed base activity with ad hooks. On each resume it subscribes to foreground
 * events to show the lanviTec promo and to interstitial results for the new-game sheet, and these
 * subscriptions are cleared on pause. An interstitial result bundle either starts the Intent it
 * carries or passes a simple action string to onInterSimpleAction for subclasses. An optional
 * rewarded-state observer lasts for the activity's lifetime and refreshes the control panel badge
 * when state 1 is reported.
 */
package com.lorrafen.sudoku.gui.common

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import com.lorrafen.sudoku.databinding.ActivityGamePlayBinding
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.newgame.NewGameBottomSheet
import prefs.SplashSettings
import utils.GameIntents
import utils.ActivityOptionsUtils
import lifecycle.StateMonitor
import ads.AdsManager
import timber.log.Timber

abstract class BaseAdsActivity : CoreThemeActivity() {
    val adsManager = AdsManager.getInstance()
    /**
     * Subclasses set this to false to stop the promo from showing on foreground events.
     */
    var lanviTecAllowed: Boolean = true
    private lateinit var splashSettings: SplashSettings

    /**
     * Stays null until a subclass assigns it; badge updates do nothing while it is null.
     */
    var binding: ActivityGamePlayBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.splashSettings = SplashSettings(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.createDisposable.dispose()
        this.resumeDisposable.dispose()
    }

    override fun onPause() {
        super.onPause()
        this.resumeDisposable.clear()
    }

    @CallSuper
    override fun onResume() {
        // Subscriptions below go into resumeDisposable, which onPause clears, so they are rebuilt
        // on each resume without piling up.
        super.onResume()
        // The cross promo is shown only for state 101 and only while lanviTecAllowed is true;
        // the subscription lives until the next pause.
        StateMonitor.observeApplicationState()
            .filter { it == StateMonitor.FOREGROUND }
            .doOnNext {
                if (lanviTecAllowed)
                    adsManager.showLanviTec(this)
            }
            .subscribe()
            .also {
                resumeDisposable.add(it)
            }

        // Interstitial results are keyed by the new-game sheet's simple class name.
        NewGameBottomSheet::class.java.simpleName.also { addInterstitialObserver(it) }
    }

    fun showCustomRate() = adsManager.rateConfig().isCustomRateEnabled()

    private fun interCallback(bundle: Bundle, tag: String) {

        Timber.d("inter process callback $tag")

        // INTENT takes precedence over SIMPLE_ACTION when both keys are present; a bundle with
        // neither key is ignored.
        if (bundle.containsKey("INTENT")) {
            //Intent action
            val intent = bundle.getParcelable<Intent>("INTENT")
            if (intent != null) {
                Timber.d("intent $intent")
                startActivity(intent, ActivityOptionsUtils.createOptions(this))

                // Whether to finish is decided by the intent itself, after the new activity has
                // been started.
                if (GameIntents.shouldFinishCurrent(intent))
                    finish()
            }
        } else if (bundle.containsKey("SIMPLE_ACTION")) {
            //Simple action
            val simpleAction = bundle.getString("SIMPLE_ACTION")
            Timber.d("simple action $simpleAction")
            onInterSimpleAction(simpleAction)
        }
    }

    /**
     * Default ignores simple actions; subclasses override it to react to them.
     */
    open fun onInterSimpleAction(action: String?) {
    }

    /**
     * Each call adds a subscription that lasts until the next pause, so it must be called from
     * onResume to stay active.
     */
    fun addInterstitialObserver(screenName: String) {
        this.adsManager.observeInterstitialResult(screenName)
            .doOnNext { interCallback(it, screenName) }
            .doOnError { error -> Timber.e("Broken inter callback:\n$error") }
            .subscribe()
            .also { resumeDisposable.add(it) }
    }

    fun updateControlPanelBadgeView() {
        binding?.controlPanel?.updateBadgeValue()
    }

    /**
     * Lasts until onDestroy; each call adds another subscription, so calling it twice doubles the
     * badge updates.
     */
    fun addRewardedStateObserver() {
        adsManager.observeRewardedState()
            .filter { it == 1 }
            .doOnNext {
                Timber.d("[REWARDED] cached")
                updateControlPanelBadgeView()
            }
            .doOnError { throwable -> Timber.e(throwable, "Error on RewardedCallback") }
            .subscribe()
            .also { createDisposable.add(it) }
    }
}
