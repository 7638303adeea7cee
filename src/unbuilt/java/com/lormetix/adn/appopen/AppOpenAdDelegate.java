/*
 * Relays app-open ad events to a replaceable caller listener by posting each event to
 * BackgroundExecutor instead of calling back on the reporting thread. The SDK keeps this wrapper
 * as its fixed listener, and AppOpenAd swaps in the caller's listener before each load. Each
 * posted task reads the current listener only when it runs.
 */
package com.lormetix.adn.appopen;

import com.lormetix.adn.ads.LormeTixAd;
import com.lormetix.adn.ads.LormeTixAdError;
import com.lormetix.adn.ads.BaseAdListener;
import com.lormetix.adn.ads.appopen.AppOpenAdListener;
import com.lormetix.adn.ads.rewarded.RewardItem;
import com.lormetix.adn.executor.BackgroundExecutor;

public class AppOpenAdDelegate implements AppOpenAdListener {
    /**
     * Null until setDelegate runs. While it is null, every event is still posted but then dropped.
     */
    public AppOpenAdListener delegate;

    /**
     * Posted tasks read the field when they run, not when they are posted, so replacing it here
     * also redirects events that are already queued but not yet delivered.
     */
    public void setDelegate(AppOpenAdListener appOpenAdListener) {
        this.delegate = appOpenAdListener;
    }

    @Override
    public void onAdClicked(final LormeTixAd lormeTixAd) {
        // Only the event arguments are captured as finals for the task. The listener is looked up
        // later.
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Reading into a local means the null check and the call use the same listener,
                // even if setDelegate runs in between.
                BaseAdListener listener = AppOpenAdDelegate.this.delegate;
                if (listener != null) {
                    listener.onAdClicked(lormeTixAd);
                }
            }
        });
    }

    @Override
    public void onAdDismissed(final LormeTixAd lormeTixAd) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener listener = AppOpenAdDelegate.this.delegate;
                if (listener != null) {
                    listener.onAdDismissed(lormeTixAd);
                }
            }
        });
    }

    @Override
    public void onAdFailed(final LormeTixAdError lormeTixAdError) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener listener = AppOpenAdDelegate.this.delegate;
                if (listener != null) {
                    listener.onAdFailed(lormeTixAdError);
                }
            }
        });
    }

    @Override
    public void onAdImpression(final LormeTixAd lormeTixAd) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener listener = AppOpenAdDelegate.this.delegate;
                if (listener != null) {
                    listener.onAdImpression(lormeTixAd);
                }
            }
        });
    }

    @Override
    public void onAdLoaded(final LormeTixAd lormeTixAd) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener listener = AppOpenAdDelegate.this.delegate;
                if (listener != null) {
                    listener.onAdLoaded(lormeTixAd);
                }
            }
        });
    }

    @Override
    public void onAdShowFailed(final LormeTixAd lormeTixAd, final LormeTixAdError lormeTixAdError) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener listener = AppOpenAdDelegate.this.delegate;
                if (listener != null) {
                    listener.onAdShowFailed(lormeTixAd, lormeTixAdError);
                }
            }
        });
    }

    /**
     * This takes the same executor path as the other events, and the ad and reward item are passed
     * through unchanged.
     */
    @Override
    public void onUserEarnedReward(final LormeTixAd lormeTixAd, final RewardItem rewardItem) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener listener = AppOpenAdDelegate.this.delegate;
                if (listener != null) {
                    listener.onUserEarnedReward(lormeTixAd, rewardItem);
                }
            }
        });
    }
}
