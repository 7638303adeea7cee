package com.lorrafen.sudoku.gui.common

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import c0.RewardedCache
import com.lorrafen.sudoku.databinding.ActivityGamePlayBinding
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.newgame.NewGameBottomSheet
import ke.SplashSettings
import nf.GameIntents
import nf.ActivityOptionsUtils
import qb.AdStateRepository
import xe.AdsManager

abstract class BaseAdsActivity : CoreThemeActivity() {
    val adsManager = AdsManager.getInstance()
    var lanviTecAllowed: Boolean = true
    private lateinit var splashSettings: SplashSettings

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
        this.resumeDisposable.d()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // The cross promo is shown only for state 101 and only while lanviTecAllowed is true;
        // the subscription lives until the next pause.
        AdStateRepository.observeStates()
            .J { it.state == 101 }
            .E {
                if (lanviTecAllowed)
                    adsManager.showLanviTec(this)
            }
            .A0()
            .also {
                resumeDisposable.a(it)
            }

        // Registered on every resume because onPause drops the previous observer along with the
        // other resume-scoped subscriptions.
        NewGameBottomSheet::class.java.simpleName.also { addInterstitialObserver(it) }
    }

    fun showCustomRate() = adsManager.rateConfig().isCustomRateEnabled()

    private fun interCallback(bundle: Bundle, tag: String) {
        val logger = sx.a_2.a

        logger.l("inter process callback $tag")

        // An INTENT entry takes precedence over SIMPLE_ACTION; a bundle with neither is only
        // logged.
        if (bundle.containsKey("INTENT")) {
            //Intent action
            val intent = bundle.getParcelable<Intent>("INTENT")
            if (intent != null) {
                logger.l("intent $intent")
                startActivity(intent, ActivityOptionsUtils.createOptions(this))

                // Finishes only when the intent asks for it, so the current screen otherwise stays
                // under the new one.
                if (GameIntents.shouldFinishCurrent(intent))
                    finish()
            }
        } else if (bundle.containsKey("SIMPLE_ACTION")) {
            //Simple action
            val simpleAction = bundle.getString("SIMPLE_ACTION")
            logger.l("simple action $simpleAction")
            onInterSimpleAction(simpleAction)
        }
    }

    open fun onInterSimpleAction(action: String?) {
    }

    fun addInterstitialObserver(screenName: String) {
        this.adsManager.observeInterstitialResult(screenName)
            .E { interCallback(it, screenName) }
            .C { error -> sx.a_2.a.b("Broken inter callback:\n$error") }
            .A0()
            .also { resumeDisposable.a(it) }
    }

    fun updateControlPanelBadgeView() {
        // Safe no-op when the binding or control panel is absent.
        binding?.controlPanel?.updateBadgeValue()
    }

    fun addRewardedStateObserver() {
        RewardedCache.observeState()
            .J { it == 1 }
            .E {
                sx.a_2.a.l("[REWARDED] cached")
                updateControlPanelBadgeView()
            }
            .C { throwable -> sx.a_2.a.c(throwable, "Error on RewardedCallback") }
            .A0()
            .also { createDisposable.a(it) }
    }
}
