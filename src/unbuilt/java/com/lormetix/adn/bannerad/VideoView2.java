/*
 * Abstract banner view that loads ads through an AdRequest2 and sends every result through a
 * BannerAdListenerMux. The constructor runs initCallbacks before creating the loader. On success
 * the load callback stores the ad and reads its retry delay, then fires onAdLoaded. The primary
 * listener restarts a VideoAdController refresh timer around retryLoad. retryLoad replays the last
 * config and extras after installing a one-shot RetryListener. destroy tears down through
 * BackgroundExecutor and sets the destroyed flag, so a retry that is already queued returns early.
 */
package com.lormetix.adn.bannerad;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.lormetix.adn.executor.BackgroundExecutor;
import com.lormetix.adn.ads.AdConfig;
import com.lormetix.adn.ads.LormeTixAd;
import com.lormetix.adn.ads.LormeTixAdError;
import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.ads.banner.BannerAdListener;
import com.lormetix.adn.config2.AdLoader2;
import com.lormetix.adn.event.TouchTrackingLayout;
import com.lormetix.adn.event.VideoAdController;
import com.lormetix.adn.interaction.RewardExtras;
import com.lormetix.adn.request2.AdInternalError;
import com.lormetix.adn.request2.AdLoadCallback;
import com.lormetix.adn.request2.AdRequest2;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.format.AdFormat2;
import com.lormetix.adn.view.AmazonLoader;
import com.lormetix.adn.base.AdBase;

import java.util.List;
import java.util.Map;

public abstract class VideoView2 extends TouchTrackingLayout {
    public AdRequest2              loader;
    public AdLoadCallback          adLoadCallback;
    public AdConfig config;
    public Map                     extras;
    /**
     * Seconds, taken from the last loaded ad and 0 until one loads. RetryListener multiplies it by
     * 1000, so 5 becomes a 5000 ms delay.
     */
    public long                    retryDelaySec;
    public AdBase             loadedAd;
    public VideoAdController refreshTimer;

    /**
     * Created once per view. initCallbacks sets the primary, setListener sets the fallback and
     * retryLoad sets the secondary.
     */
    public final BannerAdListenerMux listeners = new BannerAdListenerMux();


    static {
        // Runs once when the class loads, before any instance exists, and registers the
        // UNIFIED_BANNER format with AdLoader2.
        AdLoader2.getInstance().register(AdFormat2.UNIFIED_BANNER);
    }

    public VideoView2(Context context, String str) {
        super(context);
        // The callbacks built here do not touch loader, so creating the loader afterwards is
        // enough.
        initCallbacks();
        loader = AdRequest2.create(str);
    }

    public void destroy() {
        BackgroundExecutor.execute(() -> {
            // Removes a retryLoad still waiting from postDelayed. The destroyed flag covers a
            // retry that runs anyway.
            removeCallbacks(retryLoad);
            listeners.clear();
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            // loadAd dereferences loader, so it must not be called after destroy.
            loader =  null;
            AmazonLoader.release(this);
            destroyed = true;

        });
    }

    public final void initCallbacks() {
        listeners.setPrimary(new BannerAdListener(){
             public void onAdLoaded(LormeTixAd ad) {
                 // Cancels the previous timer first so only one refresh timer stays live. The new
                 // timer receives loadedAd as AdConfig2 and retryLoad as the work to run.
                 VideoAdController timer = refreshTimer;
                 if (timer != null) {
                     timer.cancel();
                 }
                 refreshTimer = new VideoAdController(VideoView2.this, (AdConfig2) loadedAd, retryLoad);
                 refreshTimer.start(getContext(), true);
             }
        });

        adLoadCallback = new AdLoadCallback() {
            @Override
            public void onLoaded(List list) {

                // Only the first entry is read, so the list must be non-empty. Its first element
                // is the public ad and its second the AdBase.
                Pair pair = (Pair) list.get(0);
                loadedAd = ((AdBase) pair.second);
                RewardExtras.addRewardFields((AdConfig2) loadedAd, extras);
                retryDelaySec = loadedAd.getRetryDelaySec();
                LormeTixAd ad = (LormeTixAd) pair.first;
                // loadedAd is assigned above before this posted dispatch, so the primary listener
                // sees it. The mux is then set as the ad's listener, so later clicks and
                // impressions reach the same listeners.
                listeners.onAdLoaded(ad);
                ((AdConfig2) loadedAd).adListener = listeners;
            }

            @Override
            public void onError(AdInternalError error) {
                // Converted to the public error type before being fanned out.
                listeners.onAdFailed(error.toLormeTixAdError());
            }
        };
    }

    public void loadAd(AdConfig config) {
        loadAd(config, null);
    }

    public void setListener(@NonNull BannerAdListener bannerAdListener) {
        listeners.setFallback(bannerAdListener);
    }

    /**
     * Stores config and extras so that retryLoad can repeat exactly this request.
     */
    public void loadAd(AdConfig config, Map<String, Object> map) {

        this.config = config;
        this.extras = map;
        loader.load(config, LormeTixAdFormat.BANNER, adLoadCallback);
    }

    /**
     * Installed as the one-shot secondary before each retry. A successful reload stops the refresh
     * timer if the view is attached, and a failed one schedules retryLoad again after
     * retryDelaySec seconds.
     */
    public class RetryListener implements BannerAdListener {
        public final VideoView2 outer;

        public RetryListener(VideoView2 outer) {
            super();
            this.outer = outer;
        }

        @Override
        public void onAdLoaded(LormeTixAd ad) {
            if (outer.isAttachedToWindow()) {
                VideoAdController timer = outer.refreshTimer;
                if (timer != null) {
                    timer.stopTimer();
                }
            }
        }

        @Override
        public void onAdFailed(LormeTixAdError error) {
            outer.postDelayed(outer.retryLoad, outer.retryDelaySec * 1000);
        }
    }
    /**
     * Checked only by retryLoad, and set by destroy.
     */
    public boolean destroyed = false;
    public final Runnable retryLoad = () -> {
        if (destroyed) {
            return;
        }
        // Replaces any secondary not yet consumed, so each retry has at most one RetryListener.
        listeners.setSecondary(new RetryListener(this));
        loadAd(config, extras);
    };
}
