/*
 * Drives one interstitial ad through an integer state machine, guarded by a reentrant lock, and
 * publishes each change on a state stream. Callers ask for changes through show, transition and
 * destroy. Transition checks the current state against the requested one, and when the change is
 * allowed setState stores and emits it. A subscriber set up at construction turns emitted states
 * into listener calls tagged with the placement that show stored. Expired, playback error, closed
 * and destroyed accept no further change, and only destroy reaches DESTROYED.
 */
package com.lorrafen.ads.controller.interstitial

import android.app.Activity
import androidx.annotation.Keep
import app.impression.AdInfo2
import interstitialcore.Interstitial
import interstitiallog.InterstitialLog
import interstitial2.InterstitialEventListener
import app.interstitial.InterstitialStateFix
import interstitialstate.InterstitialStateFixImpl
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import stream.StateStream
import subject.StateSubject

internal abstract class InterstitialImpl(
    final override val impressionData: AdInfo2,
    private val logger: InterstitialEventListener,
) : Interstitial {

    /**
     * These flags report false in this base class; as non-final overrides, subclasses can replace
     * them.
     */
    override val isLoading: Boolean get() = false
    override val isDisplayed: Boolean get() = false

    override val isExpired: Boolean get() = false

    /**
     * Volatile so isShowing, which reads without the lock, sees the latest value; writes happen
     * only in setState.
     */
    @Volatile private var state: Int = IDLE
    /**
     * Set by show and read each time an event is emitted; it stays null before that and reaches
     * the listener as an empty string.
     */
    private var placement: String? = null

    private val tag = "[AD: ${impressionData.network}]"
    private val lock = ReentrantLock()
    private val stateFlow = StateSubject.create(state)

    @Keep
    @Suppress("unused")
    private val stateFix: InterstitialStateFix = InterstitialStateFixImpl(this, stateFlow)

    init {
        stateFlow
            .subscribe { newState ->
                if (InterstitialLog.isEnabled) {
                    InterstitialLog.logger.log(Level.INFO, "$tag onStateChange: ${newState.toStateName()}")
                }
                // the ad's event log (its impression, click, failed view, close and expiry at the shown placement)
                when (newState) {
                    PLAYING -> logger.onAdShown(placement.orEmpty())
                    CLICKED -> logger.onAdClicked(placement.orEmpty())
                    PLAYBACK_ERROR -> logger.onViewFailed(placement.orEmpty())
                    CLOSED -> logger.onAdClosed(placement.orEmpty())
                    EXPIRED -> logger.onAdExpired()
                }
            }
    }

    final override fun getStateFlow(): StateStream = stateFlow

    /**
     * Forwards force-close events to the listener with the current placement and leaves the state
     * untouched.
     */
    override fun addListener(listener: ForceClosedState) {
        when (listener) {
            ForceClosedState.ForceClosedShown -> logger.onForceCloseShown(placement.orEmpty())
            ForceClosedState.ForceClosedClicked -> logger.onForceClose(placement.orEmpty())
        }
    }

    /**
     * A second call only logs a warning; the first emits DESTROYED and then completes the stream,
     * so subscribers get the terminal state before completion.
     */
    override fun destroy() {
        lock.lock()
        if (state == DESTROYED) {
            if (InterstitialLog.isEnabled) {
                InterstitialLog.logger.log(Level.WARNING, "$tag Already destroyed")
            }
        } else {
            setState(DESTROYED)
            stateFlow.onComplete()
        }
        lock.unlock()
    }

    /**
     * The placement is stored before the transition so that later events report it.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        this.placement = placement
        return transition(SHOW_REQUESTED)
    }

    /**
     * Returns true only when the change is applied. For example, from PLAYING a CLICKED request
     * passes because PLAYING is not below PLAYING, and a second CLICKED then fails the equal-state
     * check.
     */
    fun transition(toState: Int): Boolean {
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.FINE, "$tag Attempt State Transition: ${toState.toStateName()}")
        }

        var result = false
        lock.lock()
        run {
            if (state == toState) return@run

            if (toState == DESTROYED) {
                // Called this method directly with a destroyed state.
                if (InterstitialLog.isEnabled) {
                    InterstitialLog.logger.log(Level.SEVERE, "$tag Call destroy method directly")
                }
                return@run
            }

            // Terminal states reject every further change.
            when (state) {
                EXPIRED,
                PLAYBACK_ERROR,
                CLOSED,
                DESTROYED,
                    -> return@run
            }

            // The less-than checks treat the state constants as ordered along the show flow;
            // PLAYING needs exactly SHOW_REQUESTED, while error and close accept SHOW_REQUESTED or
            // any later state.
            when (toState) {
                EXPIRED -> {
                    if (state != IDLE) {
                        return@run
                    }
                }
                SHOW_REQUESTED -> {
                    if (state != IDLE){
                        return@run
                    }
                }
                PLAYING -> {
                    if (state != SHOW_REQUESTED){
                        return@run
                    }
                }
                PLAYBACK_ERROR -> {
                    if (state < SHOW_REQUESTED){
                        return@run
                    }
                }
                CLICKED -> {
                    if (state < PLAYING){
                        return@run
                    }
                }
                CLOSED -> {
                    if (state < SHOW_REQUESTED){
                        return@run
                    }
                }
            }
            setState(toState)
            result = true
        }
        lock.unlock()
        return result
    }

    override fun isShowing(): Boolean =
        state == SHOW_REQUESTED || state == PLAYING || state == CLICKED

    /**
     * Logs the old and new values before assigning; both callers hold the lock.
     */
    private fun setState(newState: Int) {
        if (InterstitialLog.isEnabled) {
            InterstitialLog.logger.log(Level.CONFIG, "$tag State update: ${state.toStateName()} -> ${newState.toStateName()}")
        }
        state = newState
        stateFlow.emit(state)
    }

}
