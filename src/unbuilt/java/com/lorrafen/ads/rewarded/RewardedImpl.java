/*
 * Tracks a rewarded ad's lifecycle as an integer state and publishes every state change through a
 * BehaviorSubject. changeState checks each requested transition under a lock before applying it
 * with updateState, destroy alone moves to state 8 and completes the subject, and the StateFixer
 * hook rewrites events reported from outside into states that fit a show already requested or in
 * progress. A subscription made in the constructor turns each published state into a logger call,
 * and state 3 also asks the acceptor for the loaded ad's data, which later log calls read from
 * loadedAd.
 */
package com.lorrafen.ads.rewarded;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.Keep;

import app.core.ads.control.acceptor.Acceptor;
import app.core.ads.control.data.AdData;
import app.core.ads.event.AdEvent;
import app.core.ads.impression.ImpressionData;
import app.core.ads.rewarded.Rewarded;
import app.core.ads.rewarded.RewardedState;
import app.core.ads.rewarded.StateFixer;
import app.core.ads.rewarded.analytics.RewardedLogger;
import app.core.ads.rewarded.log.RewardedLog;
import app.core.session.tracker.SessionTracker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Base implementation of rewarded ads.
 *
 * This main purposes:
 *      1. Fix state changes reported by external sources;
 *      2. Notify all subscribers about ad events;
 *
 */
public abstract class RewardedImpl implements Rewarded {

    @NotNull
    public final ImpressionData impressionData;
    public final RewardedLogger logger;
    public final SessionTracker sessionTracker;
    public final Acceptor acceptor;

    public final String logPrefix;
    public final ReentrantLock lock;
    public final BehaviorSubject<Integer> stateSubject;

    @Keep
    public final StateFixer stateFix;

    /**
     * Volatile so the unlocked reads in isShowing and isShowRequested see the latest value written
     * by updateState.
     */
    public volatile int state;
    /**
     * Elapsed-realtime milliseconds when state 3 was last entered; shouldFixReward measures its
     * 12-second window from here.
     */
    public long stateTimestamp;
    /**
     * Set when state 6 is published and never cleared in this class, so the reward fix can fire at
     * most once.
     */
    public boolean rewardGranted;

    public String placement;
    /**
     * Stays null until the acceptor delivers data after state 3, so click, reward and close logs
     * before that receive null.
     */
    public AdData loadedAd;

    public RewardedImpl(@NotNull ImpressionData impressionData,
                        @NotNull RewardedLogger logger,
                        @NotNull SessionTracker sessionTracker,
                        @NotNull Acceptor acceptor) {
        this.impressionData = impressionData;
        this.logger = logger;
        this.sessionTracker = sessionTracker;
        this.acceptor = acceptor;
        this.logPrefix = "[AD: " + impressionData.getNetwork() + "]";
        this.lock = new ReentrantLock();
        // state has not been assigned yet, so the subject is seeded with 0 and a new subscriber
        // first receives 0.
        this.stateSubject = BehaviorSubject.createDefault(state);

        this.stateFix = new StateFixer(null, stateSubject, 1, null) {

            @Override
            public void onEvent(int state) {
                int fixedState;

                // Example: event 1 while state is 2 becomes state 4, event 2 while state is 2
                // becomes 3, and event 3 while state is 2, 3, 5 or 6 becomes 7; every other event
                // is dropped.
                if (state == 1 && isShowRequested()) {
                    fixedState = 4;
                } else if (state == 2 && isShowRequested()) {
                    fixedState = 3;
                } else if (state == 3 && isShowing()) {
                    fixedState = 7;
                } else {
                    return;
                }

                // The warning names the incoming event, not the corrected state.
                RewardedLog.INSTANCE.warning(logPrefix + " Fix event: " + AdEvent.Companion.getName(state));
                // updateState is called directly here, so the corrected state skips the checks in
                // changeState.
                updateState(fixedState);
            }
        };

        // Receives every published state, including the seed 0, which matches none of the branches
        // below.
        stateSubject
                .G(new Consumer<Integer>() {
                    @Override
                    public final void accept(final Integer state) {
                        if (state != null && state == 1) {
                            logger.logExpired();
                        } else if (state != null && state == 4) {
                            logger.logShowFailed(placement);
                        } else if (state != null && state == 3) {
                            // The consumer passed below stores the acceptor's data for this
                            // network in loadedAd, where logShown and the later click, reward and
                            // close logs read it.
                            Acceptor.DefaultImpls
                                    .accept$default(acceptor, impressionData.getNetwork(), 0L, 2, null)
                                    .f(new Consumer<AdData>() {
                                        @Override
                                        public final void accept(AdData loadedAd) {
                                            RewardedImpl.this.loadedAd = loadedAd;
                                        }
                                    })
                                    .k()
                                    .w()
                                    .n(new Action() {
                                        @Override
                                        public final void run() {
                                            logger.logShown(placement, loadedAd);
                                        }
                                    })
                                    .y();
                        } else if (state != null && state == 5) {
                            logger.logClicked(placement, loadedAd);
                        } else if (state != null && state == 6) {
                            logger.logRewarded(placement, loadedAd);
                        } else if (state != null && state == 7) {
                            // The acceptor is told about the close before the close is logged.
                            acceptor.onClose(impressionData.getNetwork());
                            logger.logClosed(placement, loadedAd);
                        }
                    }
                })
                .w0();
    }

    @Override
    public boolean isShowing() {
        // States 2, 3, 5 and 6 count as showing, so a show that was requested but not yet
        // confirmed already counts.
        return state == 2
                || state == 3
                || state == 5
                || state == 6;
    }

    public boolean isShowRequested() {
        return state == 2;
    }

    @Override
    @NotNull
    public Observable<Integer> asObservable() {
        return stateSubject;
    }

    @Override
    public boolean show(@NotNull String placement, @NotNull Activity activity) {
        // The placement is stored before the transition is checked, so a rejected show still
        // overwrites it.
        this.placement = placement;
        // By the checks in changeState this only succeeds from state 0.
        return changeState(2);
    }

    @Override
    public void destroy() {
        lock.lock();
        // A second destroy only logs a warning, and subscribers receive 8 before the completion
        // signal.
        if (state != 8) {
            updateState(8);
            stateSubject.onComplete();
        } else {
            RewardedLog.INSTANCE.warning(logPrefix + " Already destroyed");
        }

        lock.unlock();
    }

    @Override
    @NotNull
    public final ImpressionData getImpressionData() {
        return impressionData;
    }

    /**
     * Set ad state with specific checks:
     * 1. No transition to already set state and no transition from a final state.
     * 2. The destroyed state is set only by {@link #destroy()}.
     * 3. Each target state requires a specific previous state.
     * 4. A close after a long enough impression first grants the reward.
     *
     * @param targetState Target state which need to set.
     * @return {@code true} if state changed. {@code false} otherwise.
     */
    public final boolean changeState(int targetState) {
        // The attempt is logged before the lock is taken, so rejected attempts are logged too.
        RewardedLog.INSTANCE.info(logPrefix + " Attempt State Transition: " + RewardedState.Companion.getName(targetState));

        boolean transitionAllowed = true;
        lock.lock();
        int currentState = state;

        // Asking for the current state is rejected and returns false.
        if (currentState != targetState) {
            if (targetState == 8) {
                RewardedLog.INSTANCE.error(logPrefix + " Call destroy method directly");
                transitionAllowed = false;
            } else if (currentState == 1
                    || currentState == 4
                    || currentState == 7
                    || currentState == 8) { // no transition from a final state
                // States 1, 4, 7 and 8 end the lifecycle, and every request made from them is
                // refused.
                transitionAllowed = false;
            } else if (targetState == 1 && currentState != 0
                    || targetState == 2 && currentState != 0
                    || targetState == 3 && currentState != 2
                    || targetState == 4 && currentState < 2
                    || targetState == 5 && currentState < 3
                    || targetState == 6 && currentState < 3
                    || targetState == 7 && currentState < 2) {
                // Example: target 3 needs current 2, so a request from 0 fails; target 5 needs
                // current 3 or above, so 6 to 5 is allowed while 2 to 5 is refused.
                transitionAllowed = false;
            } else {
                // Grant the reward before closing when the fix conditions hold
                if (targetState == 7 && shouldFixReward()) {
                    // Example: state 3 entered at 1000 ms and close requested at 14000 ms gives
                    // 13000 ms, at least 12000, so 6 is published and then 7, both under the lock.
                    updateState(6);
                    // This runs after updateState, so the logged name is that of state 6.
                    RewardedLog.INSTANCE.warning(logPrefix + " Fix event: " + RewardedState.Companion.getName(state));
                }

                updateState(targetState);
            }
        } else {
            transitionAllowed = false;
        }

        lock.unlock();
        return transitionAllowed;
    }

    // True when the reward was not granted yet and the ad was shown for at least 12 seconds
    public final boolean shouldFixReward() {
        // The session must also be active, and the networks "admob", "admob_postbid" and
        // "facebook" never get the fix; exactly 12000 ms already qualifies.
        return !rewardGranted
                && (state == 3 || state == 5)
                && sessionTracker.isActive()
                && !Intrinsics.areEqual(impressionData.getNetwork(), "admob")
                && !Intrinsics.areEqual(impressionData.getNetwork(), "admob_postbid")
                && !Intrinsics.areEqual(impressionData.getNetwork(), "facebook")
                && (SystemClock.elapsedRealtime() - stateTimestamp) >= 12_000L;
    }

    public final void updateState(int newState) {
        RewardedLog.INSTANCE.debug(logPrefix + " State update: " + RewardedState.Companion.getName(state)
                + " -> " + RewardedState.Companion.getName(newState));

        // The field is written before onNext, so subscribers that call isShowing see the new
        // state.
        state = newState;
        if (newState == 3) {
            // Each entry into state 3 restarts the 12-second window.
            stateTimestamp = SystemClock.elapsedRealtime();
        } else if (newState == 6) {
            rewardGranted = true;
        }

        stateSubject.onNext(newState);
    }
}
