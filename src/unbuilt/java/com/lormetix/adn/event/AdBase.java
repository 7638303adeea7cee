/*
 * Runs a full-screen ad inside an Activity handed over by AdLauncher. show records the start time
 * and launches. onBeforeCreate stores the Activity and sets up its window, and onAfterCreate sets
 * the content view, so the two must run in that order. The constructor builds three trackers that
 * share configId and each get a StateCallback on this ad. Each create* method adds the trackers to
 * the listener list it returns. Timer ticks turn clock time into a playback position, and once the
 * start offset is reached they send a single rewarded event. FullscreenAdListener sends render
 * events to FullscreenTracker analytics and finishes the Activity on close.
 */
package com.lormetix.adn.event;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lormetix.adn.player.PlayerEventListener;
import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.model.NativeAdRewardInfo;
import com.lormetix.adn.ads.BaseAdListener;
import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderBase;
import com.lormetix.adn.config2.EndCardView;
import com.lormetix.adn.config2.Flags;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.deeplink.ClickParams;
import com.lormetix.adn.stay.StayTracker;
import com.lormetix.adn.endcard.EndCardTrackers;
import com.lormetix.adn.endcard.VideoExposure;
import com.lormetix.adn.endcard.WebViewExposure;
import com.lormetix.adn.event2.ClickEvent;
import com.lormetix.adn.event2.CloseEvent;
import com.lormetix.adn.event3.Analytics;
import com.lormetix.adn.nativead.NativeAdTracker;
import com.lormetix.adn.impression.DirectViewabilityTracker;
import com.lormetix.adn.tracking.TrackerCallbacks;
import com.lormetix.adn.cache.CacheCleaner;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.launcher.AdLauncher;
import com.lormetix.adn.launcher.AdLifecycle;
import com.lormetix.adn.props.AdProps;
import com.lormetix.adn.util2.TimerHandle;
import com.lormetix.adn.info.AdInfo2;
import com.lormetix.adn.ui.ViewRecycler;
import com.lormetix.adn.ui.WindowHelper;
import com.lormetix.adn.app.AppContextProvider;

import java.util.LinkedList;
import java.util.List;

import ms.StateCallback;

public class AdBase extends AdController implements AdLifecycle {
    /**
     * The interval comes from config key "expoItv" with a default of 500. The timer is paused in
     * onPause, resumed in onResume, passed to videoAdManager.start in onPrepare and stopped in
     * dismiss.
     */
    public final TimerHandle exposureTimer;
    /**
     * Read from config with a default of 0, then passed to all three trackers and to every
     * Analytics dispatch with counts.
     */
    public final int configId;
    public Activity activity;
    /**
     * buildConfig resets this to true only when the start offset is positive. onTimerTick2 clears
     * it after sending the rewarded event, so that event goes out at most once per buildConfig.
     */
    public boolean canShowAd = true;
    public final DirectViewabilityTracker htmlAd;
    public final NativeAdTracker nativeAd;
    public final EndCardTrackers videoAdManager;
    /**
     * A value below 0 means no anchor has been captured yet. getPlaybackPosition sets it on its
     * first call after playback starts and keeps it from then on.
     */
    public long videoStartOffset = -1L;
    public boolean resumedOnce = false;
    public long currentPlayTime = 0;
    /**
     * Set in show, before launching, and read on the first onResume to report how long the launch
     * took.
     */
    public long loadStartMillis;

    public AdBase(AdConfig2 adConfig2) {
        super(adConfig2);
        exposureTimer = new TimerHandle(ConfigProvider.getInt("expoItv", 500, adConfig2.getConfig(), adConfig2));
        configId = ConfigProvider.getInt("odccee", 0, adConfig.getConfig(), adConfig);
        htmlAd = new DirectViewabilityTracker(adConfig, configId, new StateCallback(this));
        nativeAd = new NativeAdTracker(adConfig, configId, new StateCallback(this));
        videoAdManager = new EndCardTrackers(adConfig, configId, new StateCallback(this));
    }

    /**
     * The end card is hidden only when one exists and has not finished, so calling this after the
     * end card is done only stops the player.
     */
    public void stopAd() {
        player.stop();
        if (endCard != null && !endCard.isFinished()) {
            endCard.hide();
        }
    }

    public void show(Context context) {
        loadStartMillis = SystemClock.elapsedRealtime();
        AdLauncher.launch(context, this);
    }

    @Override
    public void removeListeners() {

    }

    /**
     * finished is set before the listener is notified. Timers and trackers are stopped before
     * super.dismiss runs.
     */
    @Override
    public void dismiss() {
        finished = true;
        BaseAdListener adListener = adConfig.adListener;
        if (adListener != null) {
            adListener.onAdDismissed(adConfig.adInstance);
        }
        exposureTimer.stop();
        htmlAd.stop();
        nativeAd.stop();
        videoAdManager.stop();
        super.dismiss();
    }

    /**
     * Caches the position for getPlayTime and pushes it to the player on every tick. For example,
     * with a start offset of 5000, a position of 4800 does nothing, and 5200 sends the rewarded
     * event and clears canShowAd. Always returns false.
     */
    public boolean onTimerTick2(long time) {
        long currentTime = getPlaybackPosition(time);
        currentPlayTime = currentTime;
        if (canShowAd && (adConfig.getStartOffset() <= currentTime)) {
            JsonBuilder jb = new JsonBuilder();
            jb.setRewarded(true);
            player.sendEvent(jb.build());
            canShowAd = false;
        }
        player.setPosition(currentTime);
        return false;
    }

    @Override
    public AdPresenterBase createPresenter() {
        return new FullscreenAdListener(player, adConfig);
    }

    /**
     * Returns the first active tracker, checking htmlAd, then nativeAd, then videoAdManager. When
     * none is active it falls back to htmlAd.
     */
    @Override
    public StayTracker createStayTracker() {
        if (htmlAd.isActive()) {
            return htmlAd;
        }
        if (nativeAd.isActive()) {
            return nativeAd;
        }
        if (videoAdManager.isActive()) {
            return videoAdManager;
        }
        return htmlAd;
    }

    @Override
    public JsonBuilder buildConfig() {
        // Rewarded is set true up front when the offset is 0 or below. Otherwise it starts false
        // and onTimerTick2 sends it once playback reaches the offset.
        canShowAd = adConfig.getStartOffset() > 0;
        JsonBuilder jsonBuilder = super.buildConfig()
                .setSoundEnabled(adConfig.isSoundEnabled())
                .setRewarded(!canShowAd)
                .setDuration(adConfig.getDuration())
                .setTimeout(RemoteConfig.getInstance().getValue());
        // The extra value is attached only when a player view exists.
        if (playerView != null) {
            jsonBuilder.setExtra(adConfig.getExtra());
        }
        return jsonBuilder;
    }

    @Override
    public List createTrackers() {
        // Stops the player and hides an unfinished end card when playback fails or completes.
        PlayerEventListener ela = new PlayerEventListener() {
            @Override
            public void onError(int code, Exception e) {
                stopAd();
            }

            @Override
            public void onComplete() {
                stopAd();
            }
        };
        List al = super.createTrackers();
        al.add(ela);
        VideoExposure videoTracker = videoAdManager.getVideoTracker();
        // The video tracker is optional and is added only when videoAdManager supplies one.
        if (videoTracker != null) {
            al.add(videoTracker);
        }
        return al;
    }

    @Override
    public List createAttachListeners() {
        // The parent list is copied before adding, so the parent's list is never changed.
        List l = new LinkedList(super.createAttachListeners());
        l.add(htmlAd);
        l.add(nativeAd);
        l.addAll(videoAdManager.getTrackers());
        return l;
    }

    @Override
    public List createTimerListeners() {
        List l = new LinkedList(super.createTimerListeners());
        l.add(htmlAd);
        return l;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        WindowHelper.setWindowFullscreen(activity, true);
        // When show returns false, the content view is not set and the cache is not cleaned.
        boolean show = show(activity, isAdAllowed());
        if (!show) {
            return;
        }
        activity.setContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CacheCleaner.clean(AdInfo2.of(adConfig));
    }

    @Override
    public void onBeforeCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // Android requires window features to be requested before setContentView, which runs later
        // in onAfterCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.activity.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDestroy() {
        // When the Activity is destroyed without an earlier dismiss, a count of 1 is reported and
        // the ad is dismissed here. The container is recycled in either case.
        if (!isDismissed()) {
            Analytics.dispatchWithCounts(6001300, AdInfo2.of(adConfig), configId, 1);
            dismiss();
        }
        ViewRecycler.recycle(container);
    }

    @Override
    public void onPause() {
        setPaused(false);
        exposureTimer.pause();
    }

    @Override
    public void onResume() {
        long openTime = SystemClock.elapsedRealtime();
        setPlaying(false);
        // The launch-time report and nativeAd.onResume run only on the first resume. The exposure
        // timer resumes on every resume.
        if (!resumedOnce) {
            resumedOnce = true;
            Analytics.reportWithCounts(6000102, AdInfo2.of(adConfig), (int) (SystemClock.elapsedRealtime() - loadStartMillis),
                    (int) (SystemClock.elapsedRealtime() - openTime));
            nativeAd.onResume();
        }
        exposureTimer.resume();
    }

    @Override
    public BlackBackgroundView createView() {
        return new BlackBackgroundView(activity);
    }

    @Override
    public List createExtras() {
        List list = new LinkedList();
        // Assigned here as a side effect, because getPlaybackPosition reads seekHelper for web
        // content.
        seekHelper = new AdWebViewClient(player, adConfig);
        list.add(seekHelper);
        WebViewExposure webTracker = videoAdManager.getWebTracker();
        if (webTracker != null) {
            list.add(webTracker);
        }
        return list;
    }

    @Override
    public void onPrepare() {
        videoAdManager.start(exposureTimer);
        videoAdManager.dismissAll();
    }

    public final boolean isAdAllowed() {
        NativeAdRewardInfo adRewardInfo = adConfig.getRewardInfo();
        int orientation = AppContextProvider.getInstance().getDeviceInfo().isLandscape() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        // False when reward info is null. Otherwise it is true if the device orientation matches,
        // or if Flags.enabled is false and the required orientation is UNDEFINED. For example, a
        // landscape device with UNDEFINED passes only while Flags.enabled is false.
        return adRewardInfo != null && (orientation == adRewardInfo.getOrientation() || !Flags.enabled && adRewardInfo.getOrientation() == Configuration.ORIENTATION_UNDEFINED);
    }

    public void finishActivity() {
        // dismiss runs even when there is no Activity or it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        dismiss();
    }

    @Override
    public void setPlaying(boolean playing) {
        super.setPlaying(playing);
    }

    @Override
    public void setPaused(boolean paused) {
        super.setPaused(paused);
    }

    public long getPlayTime() {
        return currentPlayTime;
    }

    @Override
    public long getPlaybackPosition(long currentTime) {
        if (adConfig.isVideoAd()) {
            if (playerView != null) {
                int position = playerView.getCurrentPosition();
                if (!player.isPlaybackStarted()) {
                    return position;
                }
                if (videoStartOffset < 0) {
                    videoStartOffset = currentTime - position;
                }
                return currentTime - videoStartOffset;
            }
        } else if (!adConfig.isOffline() && adConfig.hasWebContent() && seekHelper != null) {
            return seekHelper.computeLoadTime(currentTime);
        }
        return currentTime;
    }

    /**
     * Analytics callbacks that FullscreenAdListener invokes on close, load, shown and destroy.
     */
    public class FullscreenTracker implements TrackerCallbacks {

        @Override
        public void trackImpression() {
            // A count of 2 is sent when there were actions but no stay time. Otherwise the
            // single-count dispatch is used, and onDestroy sends the same code with a count of 1.
            if (adConfig.getActionCount() > 0 && createStayTracker().getStayDuration() <= 0) {
                Analytics.dispatchWithCounts(6001300, AdInfo2.of(adConfig), configId, 2);
            } else {
                Analytics.dispatchWithCount(6001300, AdInfo2.of(adConfig), configId);
            }
        }

        @Override
        public void trackAdStart() {
            Analytics.reportEvent(6000401, AdInfo2.of(adConfig),
                    new CloseEvent()
                            .setMuteStatus(!adConfig.isSoundEnabled())
            );
        }

        @Override
        public void trackAdEnd() {
            Analytics.reportCode(6000700, AdInfo2.of(adConfig));
        }

        @Override
        public void trackAdSummary(ClickEvent event) {
            AdInfo2 trackingInfo = AdInfo2.of(adConfig);
            long exposureTime = getPlaybackPosition(timer.getTime());
            event.setActionCount(adConfig.getActionCount())
                    .setExposureTime(exposureTime)
                    .setSkipCloseClickTime(exposureTime - adConfig.getStartOffset());
            Analytics.reportEvent(6000400, trackingInfo, event);
        }
    }

    /**
     * The two-argument constructor creates a new FullscreenTracker. The three-argument one lets a
     * caller supply its own TrackerCallbacks.
     */
    public class FullscreenAdListener extends AdPresenterBase {
        public final TrackerCallbacks tracker;

        public FullscreenAdListener(AdRenderBase renderer, AdConfig2 adConfig) {
            this(renderer, adConfig, new FullscreenTracker());
        }

        public FullscreenAdListener(AdRenderBase renderer, AdConfig2 adConfig, TrackerCallbacks tracker) {
            super(renderer, adConfig);
            this.tracker = tracker;
        }

        @Override
        public void onAdClicked(ClickParams clickInfo, AdProps props) {
            super.onAdClicked(clickInfo, props);
            // The click is recorded with the playback position at the moment of the click.
            impressionTracker.trackClick(clickInfo, props, getPlaybackPosition(timer.getTime()));
            BaseAdListener adListener = AdBase.this.adConfig.adListener;
            if (adListener != null) {
                adListener.onAdClicked(AdBase.this.adConfig.adInstance);
            }
        }

        @Override
        public void onAdLoaded(AdProps props, EndCardView view) {
            super.onAdLoaded(props, view);
            // endCard is stored even when view is null, so stopAd then has nothing to hide.
            endCard = view;

            if (view != null) {
                if (container != null) {
                    // The end card gets its own presenter and a new tracker. The cast relies on
                    // createView returning a BlackBackgroundView for container.
                    view.setPresenter(new FullscreenAdListener(view, AdBase.this.adConfig));
                    View webView = endCard.getView();
                    ((BlackBackgroundView) container).addView(webView, webView.getLayoutParams());
                    tracker.trackAdEnd();
                }
            }
        }

        @Override
        public void onAdShown(AdProps props) {
            super.onAdShown(props);
            // Playback is paused before the summary is reported, and the summary reads the
            // position at that point.
            setPaused(true);
            tracker.trackAdSummary(new ClickEvent());
        }

        @Override
        public void onAdClosed(AdProps props) {
            super.onAdClosed(props);
            // The impression is reported before finishActivity, which dismisses the ad.
            tracker.trackImpression();
            finishActivity();
        }

        @Override
        public void onAdDestroyed() {
            super.onAdDestroyed();
            sendUpdate();
            tracker.trackAdStart();
        }

        @Override
        public void onAdPaused(AdProps props) {
            super.onAdPaused(props);
            setPlaying(true);
        }
    }
}
