/*
 * Tracks one interstitial ad's lifecycle as an integer state, changed under a lock and published
 * through a BehaviorSubject that replays the latest value to each observer. tryTransition accepts
 * or refuses a requested state by fixed rules, show requests state 2, and destroy alone sets the
 * terminal state 7 and completes the stream. A subscriber attached in the constructor turns each
 * published state into a logger call, and for states 3 and 6 into calls on the acceptor. A
 * StateFix instance can also force a state when a fix event arrives while the ad is pending or
 * showing.
 */
package com.lorrafen.ads.interstitial;

import androidx.annotation.Keep;

import sdk.common.ads.event.FixEvent;
import sdk.common.ads.impression.ImpressionData;
import sdk.common.ads.interstitial.Interstitial;
import sdk.common.ads.interstitial.InterstitialState;
import sdk.common.ads.interstitial.StateFix;
import sdk.common.ads.interstitial.analytics.Logger;
import sdk.common.ads.interstitial.log.AdLog;
import sdk.common.ads.mediation.acceptor.Acceptor;
import sdk.common.ads.mediation.ad.LoadedAd;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

/**
 * Base interstitial ad class.
 */
public abstract class InterstitialImpl implements Interstitial {

    @NotNull
    public final ImpressionData impressionData;
    public final Logger logger;
    public final Acceptor acceptor;

    /**
     * Prefix for every log line of this ad, e.g. an id of 42 gives "[AD: 42]".
     */
    public final String logPrefix;
    public final ReentrantLock lock;
    public final BehaviorSubject<Integer> stateSubject;
    /**
     * Volatile so isShowing and isShowPending, which read it without the lock, see the latest
     * write.
     */
    public volatile int state;
    /**
     * Set by show and read later by the subscriber when it logs shown, failed, clicked and closed
     * events.
     */
    public String placement;
    /**
     * Filled in asynchronously once awaitAd yields the ad after state 3, then passed to the click
     * and close logs.
     */
    public LoadedAd loadedAd;

    @Keep
    public final StateFix stateFix;

    public InterstitialImpl(@NotNull ImpressionData impressionData,
                            @NotNull Logger logger,
                            @NotNull Acceptor acceptor) {
        this.impressionData = impressionData;
        this.logger = logger;
        this.acceptor = acceptor;
        logPrefix = "[AD: " + impressionData.getId() + "]";
        lock = new ReentrantLock();
        // The field still holds its default 0 here, so 0 is the first value replayed to the
        // subscriber below, and no switch case handles it.
        stateSubject = BehaviorSubject.createDefault(state);
        // Fix events bypass tryTransition: event 1 or 2 while in state 2 forces 4 or 3, and event
        // 3 while in 2, 3 or 5 forces 6; any other event or state is ignored without a log line.
        stateFix = new StateFix(null, stateSubject) {
            @Override
            public void onFixEvent(int event) {
                int newState;
                if (event == 1 && InterstitialImpl.this.isShowPending()) {
                    newState = 4;
                } else if (event == 2 && InterstitialImpl.this.isShowPending()) {
                    newState = 3;
                } else if (event == 3 && InterstitialImpl.this.isShowing()) {
                    newState = 6;
                } else {
                    return;
                }

                AdLog.INSTANCE.warning(logPrefix + " Fix event: " + FixEvent.Lookup.eventName(event));
                setState(newState);
            }
        };
        // Subscribing here makes these side effects run synchronously inside each setState call,
        // on the caller's thread.
        stateSubject
                .doOnNext(state -> {
                    if (state == null) {
                        return;
                    }

                    switch (state) {
                        case 1:
                            logger.logExpired();
                            break;
                        case 4:
                            logger.logShowFailed(placement);
                            break;
                        case 3:
                            // Waits for the ad with this id, keeps it in loadedAd through the
                            // lambda given to f, and logs the shown event with it through the
                            // lambda given to n.
                            acceptor.awaitAd(getImpressionData().getId(), 0L)
                                    .f(loadedAd -> InterstitialImpl.this.loadedAd = loadedAd)
                                    .k()
                                    .w()
                                    .n(() -> logger.logShown(placement, loadedAd))
                                    .y();
                            break;
                        case 5:
                            logger.logClicked(placement, loadedAd);
                            break;
                        case 6:
                            // The acceptor's hold on this ad id is released before the close is
                            // logged.
                            acceptor.release(getImpressionData().getId());
                            logger.logClosed(placement, loadedAd);
                            break;
                    }
                })
                .subscribe();
    }

    @NotNull
    @Override
    public final ImpressionData getImpressionData() {
        return impressionData;
    }

    /**
     * Returns true only when the state changed. States 1, 4, 6 and 7 accept nothing; 1 and 2 need
     * state 0, 3 needs 2, 4 and 6 need 2 or higher, 5 needs 3 or higher. For example, from 2 a
     * request for 5 is refused because 2 < 3, while a request for 3 succeeds.
     */
    public final boolean tryTransition(int nextState) {
        AdLog.INSTANCE.verbose(logPrefix + " Attempt State Transition: " + InterstitialState.Names.stateName(nextState));
        lock.lock();

        int currentState = state;
        boolean result = false;
        if (currentState != nextState) {
            // State 7 is never entered through this path; only destroy sets it.
            if (nextState == 7) {
                AdLog.INSTANCE.error(logPrefix + " Call destroy method directly");
            } else if ((currentState != 1 && currentState != 4 && currentState != 6 && currentState != 7)
                    // states 1, 4, 6 and 7 are final
                    && (nextState != 1 || currentState == 0)
                    && (nextState != 2 || currentState == 0)
                    && (nextState != 3 || currentState == 2)
                    && (nextState != 4 || currentState >= 2)
                    && (nextState != 5 || currentState >= 3)
                    && (nextState != 6 || currentState >= 2)) {
                setState(nextState);
                result = true;
            }
        }

        lock.unlock();
        return result;
    }

    @Override
    public boolean show(@NotNull String placement) {
        // Stored before the transition, so the placement is overwritten even when the transition
        // is refused.
        this.placement = placement;
        return tryTransition(2);
    }

    @Override
    public boolean isShowing() {
        // States 2, 3 and 5 count as showing, so a StateFix close event applies to any of them.
        return state == 2
                || state == 3
                || state == 5;
    }

    public boolean isShowPending() {
        return state == 2;
    }

    @Override
    @NotNull
    public Observable<Integer> observeState() {
        return stateSubject;
    }

    @Override
    public void destroy() {
        // Repeated calls only log a warning; the first call publishes 7 and then completes the
        // stream, so observers of observeState receive onComplete.
        lock.lock();
        if (state == 7) {
            AdLog.INSTANCE.warning(logPrefix + " Already destroyed");
        } else {
            setState(7);
            stateSubject.onComplete();
        }

        lock.unlock();
    }

    /**
     * Writes the field before emitting, so subscribers running inside onNext already read the new
     * state; it takes no lock itself, so callers that need exclusion must hold it.
     */
    public final void setState(int newState) {
        AdLog.INSTANCE.debug(logPrefix + " State update: " + InterstitialState.Names.stateName(state) + " -> " + InterstitialState.Names.stateName(newState));
        state = newState;
        stateSubject.onNext(newState);
    }
}
