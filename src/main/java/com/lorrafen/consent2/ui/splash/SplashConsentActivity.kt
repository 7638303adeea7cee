/*
 * Holds a splash screen until three conditions hold together: the activity is resumed,
 * consentState is marked finished, and every Finishable in pendingFlows reports finished.
 * tryFinishSplashFlow is the one gate for these checks. It runs on every resume and whenever the
 * consent flow finishes, and it can be called again whenever a pending flow finishes. Once all
 * checks pass, it launches a coroutine that hides the splash, calls startMainActivity and finishes
 * the activity, and splashTransitionStarted keeps that from happening twice.
 */
package com.lorrafen.consent2.ui.splash

import autodisplay.BannerAutoDisplayDetector
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.sudoku.android.R
import com.unity3d.player.UnityPlayer
import consentlog.ConsentLog
import kotlinx.coroutines.launch
import java.util.LinkedHashSet
import java.util.logging.Level
import app.consent6.Finishable
import app.consent6.MutableConsentFlow

/**
 * Base flow for showing custom splash screen with consent flow in it.
 *
 * [startMainActivity] is called once the activity is resumed, the consent flow is finished
 * and all [pendingFlows] are finished.
 * [finish] - should be called only after [startMainActivity]
 *
 * [ConsentActivity] extension:
 * [onConsentFlowFinished]
 */
abstract class SplashConsentActivity : ConsentActivity() {

    @JvmField
    val consentState: MutableConsentFlow = MutableConsentFlow()

    /**
     * LinkedHashSet ignores duplicate registrations and keeps insertion order, which is the order
     * shown in the skip log.
     */
    @JvmField
    val pendingFlows: LinkedHashSet<Finishable> = LinkedHashSet<Finishable>()

    /**
     * Set when the transition coroutine is launched and never reset, so the transition runs at
     * most once per activity instance.
     */
    private var splashTransitionStarted: Boolean = false

    final override fun finish() {
        // An early call is only logged as an error; the activity still finishes.
        if (!consentState.finished) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.SEVERE,
                    "[SplashConsentActivity] finish is called before consent flow finished. Wait for startMainActivity method to be called first"
                )
            }
        }
        super.finish()
    }

    final override fun onConsentFlowFinished() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[SplashConsentActivity] Consent flow finished")
        }
        // The guard makes repeated calls harmless; each call still re-runs the gate.
        if (!consentState.finished) {
            consentState.finished = true
        }
        tryFinishSplashFlow()
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        BannerAutoDisplayDetector.detectFrom(intent)
        super.onCreate(savedInstanceState)
        // Re-checking on every resume lets work that finished while the activity was paused
        // complete the splash once the user returns.
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    tryFinishSplashFlow()
                }
            })
    }

    public override fun onDestroy() {
        // Drops the references to registered flows once the activity is destroyed.
        pendingFlows.clear()
        super.onDestroy()
    }

    fun tryFinishSplashFlow() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[SplashConsentActivity] try finish splash flow")
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[SplashConsentActivity] finish splash flow skipped: not resumed")
            }
            return
        }
        if (!consentState.finished) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[SplashConsentActivity] finish splash flow skipped: consent flow not finished")
            }
            return
        }

        // A single unfinished flow blocks the transition; an empty set passes this check.
        if (pendingFlows.any { !it.isFinished() }) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.FINE,
                    "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=$pendingFlows"
                )
            }
            return
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[SplashConsentActivity] finish splash flow")
        }
        // This check comes after the final log line, so a repeated call still logs "finish splash
        // flow" and then returns here.
        if (splashTransitionStarted) {
            return
        }
        splashTransitionStarted = true
        // lifecycleScope cancels the coroutine when the activity is destroyed, so destruction
        // while suspended in awaitHide skips startMainActivity and finish.
        lifecycleScope.launch {
            awaitHide()
            startMainActivity()
            // Runs after startMainActivity, when consentState is already finished, so the
            // early-finish error in finish is not logged.
            finish()
            // Accessing the Unity player fails when the app does not run inside Unity
            runCatching { UnityPlayer.currentActivity }
                .onFailure { overridePendingTransition(R.anim.eb_consent_fade_in, R.anim.eb_consent_fade_out) }
                .onSuccess { overridePendingTransition(0, 0) }
        }
    }

    abstract fun startMainActivity()

    public companion object {
        internal const val NO_FLAGS: Int = 0
    }
}
