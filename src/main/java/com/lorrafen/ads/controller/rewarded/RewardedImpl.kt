/*
 * Drives one rewarded ad through an integer state machine, guarded by a reentrant lock, and
 * publishes each change on a state stream that a subscriber turns into listener calls. It follows
 * the same rules as the interstitial version and adds a COMPLETED state, reached from PLAYING or
 * later. When a close arrives without a completion, it may first emit COMPLETED. This happens
 * while a session is active, if playback has run at least 12 seconds and the network is not
 * excluded. Timing comes from the moment PLAYING is entered.
 */
package com.lorrafen.ads.controller.rewarded

import android.app.Activity
import android.os.SystemClock
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import app.impression.AdInfo2
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import rewardedcore.Rewarded
import ads.rewarded2.RewardedJobHolder
import rewardedcore.RewardedStateFixImpl
import rewardedlog.RewardedLog
import app.rewarded.RewardedEventListener
import app.session.SessionTracker
import stream.StateStream
import subject.StateSubject

abstract class RewardedImpl(
    final override val impressionData: AdInfo2,
    private val logger: RewardedEventListener,
    private val sessionTracker: SessionTracker,
) : Rewarded {

    override val isLoading: Boolean get() = false
    override val isDisplayed: Boolean get() = false

    override val canLoad: Boolean get() = false

    /**
     * Readable from outside but written only through setState under the lock; volatile for
     * lock-free readers such as isShowing.
     */
    @Volatile var state: Int = IDLE
        private set
    /**
     * Elapsed-realtime stamp taken when PLAYING is entered, used to measure playback length when a
     * close arrives.
     */
    private var shownAtMillis: Long = 0L
    /**
     * Set once COMPLETED is reached and never cleared, so the close-time completion is added at
     * most once.
     */
    private var completed: Boolean = false
    private var placement: String? = null

    private val tag = "[AD: ${impressionData.network}]"
    private val lock = ReentrantLock()
    private val stateFlow = StateSubject.create(state)

    @Keep
    @Suppress("unused")
    private val stateFix: RewardedJobHolder = RewardedStateFixImpl(this, stateFlow)

    init {
        stateFlow
            .subscribe { newState ->
                if (RewardedLog.isEnabled) {
                    RewardedLog.logger.log(Level.INFO, "$tag onStateChange: ${newState.toStateName()}")
                }
                // the ad's event log (its impression, click, failed view, reward, close and expiry at the shown placement)
                when (newState) {
                    PLAYING -> logger.onImpression(placement.orEmpty())
                    CLICKED -> logger.onClick(placement.orEmpty())
                    PLAYBACK_ERROR -> logger.onViewFailed(placement.orEmpty())
                    COMPLETED -> logger.onFinished(placement.orEmpty())
                    CLOSED -> logger.onClosed(placement.orEmpty())
                    EXPIRED -> logger.onExpired()
                }
            }
    }

    final override fun getStateFlow(): StateStream = stateFlow

    /**
     * A second call only logs a warning; the first emits DESTROYED and then completes the stream.
     */
    override fun destroy() {
        lock.lock()
        if (state == DESTROYED) {
            if (RewardedLog.isEnabled) {
                RewardedLog.logger.log(Level.WARNING, "$tag Already destroyed")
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
     * Returns true only when applied; a request for the current state, a direct DESTROYED target
     * or a terminal current state all yield false.
     */
    fun transition(toState: Int): Boolean {
        if (RewardedLog.isEnabled) {
            RewardedLog.logger.log(Level.FINE, "$tag Attempt State Transition: ${toState.toStateName()}")
        }

        lock.lock()
        val result = run {
            if (state == toState) return@run false

            if (toState == DESTROYED) {
                // Called this method directly with a destroyed state.
                if (RewardedLog.isEnabled) {
                    RewardedLog.logger.log(Level.SEVERE, "$tag Call destroy method directly")
                }
                return@run false
            }

            when (state) {
                EXPIRED,
                PLAYBACK_ERROR,
                CLOSED,
                DESTROYED,
                    -> return@run false
            }

            when (toState) {
                EXPIRED -> {
                    if (state != IDLE) {
                        return@run false
                    }
                }
                SHOW_REQUESTED -> {
                    if (state != IDLE){
                        return@run false
                    }
                }
                PLAYING -> {
                    if (state != SHOW_REQUESTED){
                        return@run false
                    }
                }
                PLAYBACK_ERROR -> {
                    if (state < SHOW_REQUESTED){
                        return@run false
                    }
                }
                CLICKED -> {
                    if (state < PLAYING){
                        return@run false
                    }
                }
                // COMPLETED, like CLICKED, needs PLAYING or a later state.
                COMPLETED -> {
                    if (state < PLAYING){
                        return@run false
                    }
                }
                CLOSED -> {
                    if (state < SHOW_REQUESTED){
                        return@run false
                    }
                }
            }

            // Closed after at least 12 seconds of playback without a completion: report the missed completion first.
            if(toState == CLOSED){
                // Example: PLAYING entered at 5000 ms and close requested at 20000 ms gives 15000
                // ≥ 12000, so COMPLETED is emitted and onStateFix is called before CLOSED; a close
                // at 14000 ms gives 9000 and only CLOSED is emitted.
                if(!completed && (state == PLAYING || state == CLICKED) && sessionTracker.isSessionActive()){
                    // Networks in excludedNetworks never get the added completion.
                    if(!excludedNetworks.contains(impressionData.network)){
                        val isFix = SystemClock.elapsedRealtime() - shownAtMillis >= 12000
                        if(isFix){
                            setState(COMPLETED)
                            // The state was just set to COMPLETED, so type is that state's name.
                            val type = state.toStateName()
                            if (RewardedLog.isEnabled) {
                                RewardedLog.logger.log(Level.WARNING, "$tag Fix event: $type")
                            }
                            logger.onStateFix(type)
                        }
                    }
                }
            }
            // Applied after any added COMPLETED, so subscribers see onFinished before onClosed.
            setState(toState)
            return@run true
        }
        lock.unlock()
        return result
    }

    /**
     * Unlike the interstitial version, COMPLETED also counts as showing.
     */
    override fun isShowing(): Boolean =
        state == SHOW_REQUESTED || state == PLAYING || state == CLICKED || state == COMPLETED

    /**
     * Entering PLAYING restarts the playback clock and entering COMPLETED sets the completed flag;
     * both happen before emission, so subscribers see them updated.
     */
    private fun setState(newState: Int) {
        if (RewardedLog.isEnabled) {
            RewardedLog.logger.log(Level.CONFIG, "$tag State update: ${state.toStateName()} -> ${newState.toStateName()}")
        }
        state = newState
        if(state == PLAYING){
            shownAtMillis = SystemClock.elapsedRealtime()
        }
        if(state == COMPLETED){
            completed = true
        }
        stateFlow.emit(state)
    }

    private companion object{
        /**
         * A close on these networks never produces the added completion.
         */
        val excludedNetworks: List<AdNetwork> = listOf(
            AdNetwork.AdMob,
            AdNetwork.AdMobPostBid,
            AdNetwork.GoogleAdManager,
            AdNetwork.GoogleAdManagerPostBid,
            AdNetwork.Facebook
        )
    }
}
