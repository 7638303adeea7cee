/*
 * Fans each banner ad event out to up to three listeners: primary, secondary and fallback. Each
 * event handler hands its loop to BackgroundExecutor, and the loop walks the list returned by
 * snapshotListeners. That method always builds the list in the order primary, secondary, fallback,
 * and it clears the secondary slot as it reads it. Dismissal is the one event that goes through an
 * AdCallbackRunnable holding this mux and the ad; dispatchAdDismissed holds the matching loop.
 */
package com.lormetix.adn.bannerad;

import app.callbacks.AdCallbackRunnable;

import com.lormetix.adn.executor.BackgroundExecutor;
import com.lormetix.adn.ads.LormeTixAd;
import com.lormetix.adn.ads.LormeTixAdError;
import com.lormetix.adn.ads.banner.BannerAdListener;
import com.lormetix.adn.ads.rewarded.RewardItem;

import java.util.LinkedList;
import java.util.List;

public class BannerAdListenerMux implements BannerAdListener {
    /**
     * Slots are plain public fields that anyone may overwrite. The setters and clear() are the
     * only writers inside this class.
     */
    public BannerAdListener _primary;
    public BannerAdListener _fallback;
    public BannerAdListener _secondary;

    public BannerAdListenerMux() {}

    public void setPrimary(BannerAdListener viewListener) {
        _primary  = viewListener;
    }

    public void setFallback(BannerAdListener viewListener) {
        _fallback = viewListener;
    }

    public void setSecondary(BannerAdListener viewListener) {
        _secondary = viewListener;
    }

    @Override
    public void onAdClicked(LormeTixAd ad) {
        // The snapshot is taken when the posted task runs, not when the event arrives. A listener
        // set or cleared in between therefore changes who receives the event.
        BackgroundExecutor.post(() -> {
            for (BannerAdListener viewListener : (List<BannerAdListener>) snapshotListeners()) {
                viewListener.onAdClicked(ad);
            }
        });
    }

    @Override
    public void onAdDismissed(LormeTixAd ad) {
        // Unlike the other events, this one is not a lambda: it posts an AdCallbackRunnable built
        // with the code 0, this mux and the ad.
        BackgroundExecutor.post(new AdCallbackRunnable(0, this, ad));
    }

    /**
     * Runs on the caller's thread with no posting. Like every dispatch, it also uses up a pending
     * secondary listener.
     */
    public final void dispatchAdDismissed(LormeTixAd ad) {
        for (BannerAdListener viewListener : (List<BannerAdListener>) snapshotListeners()) {
            viewListener.onAdDismissed(ad);
        }
    }

    @Override
    public void onAdFailed(LormeTixAdError error) {
        BackgroundExecutor.post(() -> {
            for (BannerAdListener bannerAdListener : (List<BannerAdListener>) snapshotListeners()) {
                bannerAdListener.onAdFailed(error);
            }
        });
    }

    @Override
    public void onAdImpression (LormeTixAd ad) {
        BackgroundExecutor.post(() -> {
            for (BannerAdListener viewListener : (List<BannerAdListener>) snapshotListeners()) {
                viewListener.onAdImpression(ad);
            }
        });
    }

    @Override
    public void onAdLoaded(LormeTixAd ad) {
        BackgroundExecutor.post(() -> {
            for (BannerAdListener viewListener : (List<BannerAdListener>) snapshotListeners()) {
                viewListener.onAdLoaded(ad);
            }
        });
    }

    @Override
    public void onAdShowFailed(LormeTixAd ad, LormeTixAdError advertConnectionError) {
        BackgroundExecutor.post(() -> {
            for (BannerAdListener viewListener : (List<BannerAdListener>) snapshotListeners()) {
                viewListener.onAdShowFailed(ad, advertConnectionError);
            }
        });
    }

    @Override
    public void onUserEarnedReward(LormeTixAd ad, RewardItem rewardItem) {
        BackgroundExecutor.post(() -> {
            for (BannerAdListener viewListener : (List<BannerAdListener>) snapshotListeners()) {
                viewListener.onUserEarnedReward(ad, rewardItem);
            }
        });
    }

    // The secondary listener receives a single dispatch and is then dropped.
    public final List snapshotListeners() {
        // A new list is built on each call, so setters called during iteration do not affect the
        // loop in progress. With all three slots set, the first call returns [primary, secondary,
        // fallback] and the next returns [primary, fallback].
        LinkedList list = new LinkedList<>();
        if (_primary != null) {
            list.add(_primary);
        }
        if (_secondary != null) {
            list.add(_secondary);
            // Every event type passes through here. The secondary therefore gets whichever event
            // is dispatched first, such as a click or impression, and not necessarily a load or
            // failure.
            _secondary = null;
        }
        if (_fallback != null) {
            list.add(_fallback);
        }
        return list;
    }

    /**
     * After this, events are still accepted but reach no one until a setter runs again.
     */
    public void clear() {
        _primary = null;
        _secondary = null;
        _fallback = null;
    }

}
