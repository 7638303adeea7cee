/*
 * Base controller for one ad display. show() loads a renderer for the config and wires up either
 * the player or a timer-state callback. It then applies the built config and presenter and builds
 * the container view. After that it registers view-attach listeners, timer listeners, a click
 * dispatcher and a reward listener, and finally calls onAttached. A TimerHandle drives progress:
 * each tick passes through onTimerTick, which clamps the position so it never moves backwards,
 * then forwards it to the renderer. Subclasses supply the view, presenter and stay tracker, and
 * may extend the listener and config factories that show() calls in a fixed order; cleanup()
 * undoes the wiring and persists stats.
 */
package com.lormetix.adn.event;

import android.content.Context;
import android.view.View;

import com.lormetix.adn.ads.BaseAdListener;
import com.lormetix.adn.ads.rewarded.RewardItem;
import com.lormetix.adn.analytics.AnalyticsExtra;
import com.lormetix.adn.behavior.BehaviorRecordQueue;
import com.lormetix.adn.behavior.UserActionType;
import com.lormetix.adn.cache.CacheCleaner;
import com.lormetix.adn.config2.AdLoader2;
import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderer;
import com.lormetix.adn.config2.EndCardView;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.config2.RendererState;
import com.lormetix.adn.extra.ListenerExtra;
import com.lormetix.adn.extra.PlayerExtra;
import com.lormetix.adn.image.ImageCache;
import com.lormetix.adn.info.AdInfo2;
import com.lormetix.adn.interaction.AdEventReporter;
import com.lormetix.adn.interaction.ClickDispatcher;
import com.lormetix.adn.lib.callback.RewardCallback;
import com.lormetix.adn.lib.callback.TimerStateCallback;
import com.lormetix.adn.logging.Analytics;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.request2.PlaybackStats;
import com.lormetix.adn.player.PlayerApi;
import com.lormetix.adn.remote.ConfigProvider;
import com.lormetix.adn.remote.RemoteConfig;
import com.lormetix.adn.report.VersionReporter;
import com.lormetix.adn.webview.ScriptLoadRegistry;
import com.lormetix.adn.stay.StayTracker;
import com.lormetix.adn.support.TimerHandle;
import com.lormetix.adn.tracking.ViewTracker;
import com.lormetix.adn.util.ListenerList;
import com.lormetix.adn.util.ListenerOwner;
import com.lormetix.adn.util.ServiceRegistry;
import com.lormetix.adn.util.WeakListener;
import com.lormetix.adn.receiver.VolumeChangeReceiver;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class AdController implements ListenerOwner {
    public final AdConfig2 adConfig;          // 广告核心配置.
    public TouchTrackingLayout container;  // 包含子视图的容器。
    public final TimerHandle timer; //计时器的句柄
    public AdRenderer player;    // 广告播放器核心渲染.
    public PlayerApi playerView; // 渲染器中的播放器.
    public EndCardView endCard; // 广告结束视图.
    public final ListenerList events = new ListenerList();
    /**
     * Consulted only when playerView is null, to map a timer position to a playback position in
     * getPlaybackPosition and clampPosition.
     */
    public CacheStateRepositoryImpl seekHelper; // 无播放器时换算播放位置
    public ClickDispatcher impressionTracker;// 广告点击调度
    public StayTracker dwellTracker; // 停留时长追踪
    /**
     * Both lists are filled by show() and emptied by cleanup(); the same objects are kept so that
     * exactly those listeners can be unregistered.
     */
    public List attachListeners = new LinkedList();
    public List timerListeners = new LinkedList();
    public boolean finished = false;
    /**
     * Cleared by grantReward, so the reward is granted at most once per controller.
     */
    public boolean rewardPending = true; // 奖励尚未发放
    /**
     * Highest position handed out so far by clampPosition; starts at 0.
     */
    public long lastPosition = 0;

    public AdController(AdConfig2 adConfig) {
        this.adConfig = adConfig;
        // The timer is built from what ConfigProvider.lookup returns for the key, given 500, the
        // ad's remote settings and the config.
        this.timer = new TimerHandle(ConfigProvider.lookup(
                "expoItv",
                500,
                adConfig.getRemoteSettings(),
                adConfig));
    }

    /**
     * pause=true marks the ad interrupted and force-pauses the player, while pause=false (used by
     * the timer-state callback) does an ordinary pause. The player is skipped when there is none
     * or the renderer reports itself inactive, but the timer is paused in every case.
     */
    public void setPaused(boolean pause) {
        if (pause)
            adConfig.setInterrupted(true);

        if (playerView != null && !player.isInactive()) {
            if (pause) playerView.forcePause();
            else playerView.pause();
        }
        timer.pause();
    }

    /**
     * Mirror of setPaused: sendAdback=true force-resumes and clears the interrupted flag that a
     * forced pause set; the timer resumes only when the config does not lock it.
     */
    public void setPlaying(boolean sendAdback) {
        if (playerView != null && !player.isInactive()) {
            if (sendAdback) playerView.forceResume();
            else playerView.play();
        }
        if (sendAdback)
            adConfig.setInterrupted(false);

        if (!adConfig.isTimerLocked())
            timer.resume();
    }

    public final void reportPlayerVersion() {
        if (playerView == null) return;
        VersionReporter.report(adConfig, playerView.getPlayerVersion());
    }

    // 取得渲染器中的播放器；没有播放器时由计时状态回调控制暂停与恢复
    public final void setupPlayer() {
        player.setStateListener((RendererState.Listener) null);
        playerView = player.getPlayerView();
        reportPlayerVersion();
        // With a player present, nothing subscribes to the timer-state callback.
        if (playerView != null) {
            return;
        }
        TimerStateCallback callback = ServiceRegistry.getService(
                adConfig.getTimerStateKey(),
                TimerStateCallback.class);
        // Both listeners are weak with this controller as owner; pause maps to a non-forced pause
        // and resume to a non-forced play, so the interrupted flag is left untouched.
        callback.onPause().addListener(new WeakListener<Void>(this) {
            @Override
            public void deliver(Void event) {
                AdController.this.setPaused(false);
            }
        });
        callback.onResume().addListener(new WeakListener<Void>(this) {
            @Override
            public void deliver(Void event) {
                AdController.this.setPlaying(false);
            }
        });
    }

    /**
     * Returns false with nothing wired when there is no config or the loader yields no renderer.
     * setupPlayer must run before buildConfig, because buildConfig adds player trackers only when
     * playerView is set. createStayTracker runs before createAttachListeners and
     * createTimerListeners, so subclasses can put the tracker into those lists.
     */
    public boolean show(Context context, boolean prepare) {
        if (adConfig == null)
            return false;

        player = AdLoader2.getInstance().load(
                context,
                adConfig,
                prepare);
        if (player == null)
            return false;

        setupPlayer();
        onPrepare();

        player.applyConfig(buildConfig().build());
        player.setPresenter(createPresenter());
        container = createView();
        attachView();

        // Registers the container so TouchTrackingLayout can find its session when forwarding
        // touches; cleanup untracks it.
        ViewTracker.getInstance().track(container, adConfig);

        dwellTracker = createStayTracker();
        attachListeners = createAttachListeners();
        // Attach listeners go on getContainer(), which a subclass may point at a view other than
        // the container field; removeListeners uses the same getter so it removes them from that
        // view.
        View container = getContainer();
        if (container != null) {
            for (Object l : attachListeners) {
                container.addOnAttachStateChangeListener((View.OnAttachStateChangeListener) l);
            }
        }

        timerListeners = createTimerListeners();
        for (Object l : timerListeners) {
            timer.addListener((TimerHandle.Listener) l);
        }

        impressionTracker = new ClickDispatcher(
                adConfig,
                this.container);

        // The reward source is looked up by instance key; cleanup removes it from the registry
        // under the same key.
        RewardCallback callback = ServiceRegistry.getService(
                adConfig.getInstanceKey(),
                RewardCallback.class);

        callback.fireReward().addListener(new WeakListener<String>(this) {
            @Override
            public void deliver(String event) {
                AdController.this.grantReward();
            }
        });

        onAttached();
        return true;
    }

    /**
     * Once rewardPending is false, later reward events return at once. The ad listener is told
     * first, then the renderer, and the analytics event carries the playback position derived from
     * the timer's elapsed time.
     */
    public void grantReward() {
        if (!rewardPending) return;

        BaseAdListener cb = adConfig.adListener;
        if (cb != null) {
            cb.onUserEarnedReward(
                    adConfig.ad,
                    RewardItem.DEFAULT_REWARD);
        }
        if (player != null) player.notifyReward(0);

        rewardPending = false;
        com.lormetix.adn.stats.ImpressionEvent event = new com.lormetix.adn.stats.ImpressionEvent()
                .position(getPlaybackPosition(timer.getElapsed()))
                .rewardInfo(adConfig.getRewardInfo());
        Analytics.log(
                6001200, AdInfo2.from(adConfig), event);
    }

    @Override
    public ListenerList getEvents() {
        return events;
    }

    public View getContainer() {
        return container;
    }

    public void updateProgress(long adKitPosition, long remotePosition) {
        player.updateProgress(adKitPosition, remotePosition);
    }

    /**
     * Player trackers are added only when a player exists, because createRenderers reads
     * playerView's version. The analytics extra is skipped when createExtras returns null or an
     * empty list, and subclasses chain further settings onto the returned builder.
     */
    public JsonBuilder buildConfig() {
        JsonBuilder builder = new JsonBuilder();

        if (playerView != null) {
            builder.addExtra(new PlayerExtra(createTrackers()));
        }

        List extras = createExtras();
        if (extras != null && !extras.isEmpty()) {
            builder.addExtra(new AnalyticsExtra(extras));
        }
        return builder;
    }

    /**
     * Precondition: playerView is non-null; buildConfig reaches this only through createTrackers
     * in that case.
     */
    public List createRenderers() {
        List listeners = new LinkedList();
        listeners.add(new PlaybackStats.PlaybackListener());
        listeners.add(new AdEventReporter(
                adConfig,
                playerView.getPlayerVersion()));
        return listeners;
    }

    public List createTrackers() {
        List trackers = new LinkedList();
        trackers.add(new ListenerExtra(
                adConfig,
                createRenderers()));
        return trackers;
    }

    public List createAttachListeners() {
        List listeners = new LinkedList();
        // Ties the timer to window attachment: attach starts it and detach pauses it.
        listeners.add(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                timer.attach();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                timer.pause();
            }
        });
        listeners.add(new VolumeChangeReceiver(
                new io.bidmachine.rendering.internal.controller.d(this)));
        return listeners;
    }

    /**
     * Empty by default, so buildConfig adds no analytics extra unless a subclass returns entries.
     */
    public List createExtras() {
        return new LinkedList();
    }

    public void onPrepare() {
    }

    public List createTimerListeners() {
        // Wrapped in a LinkedList because cleanup clears the list, which an immutable singleton
        // list would not allow.
        return new LinkedList(Collections.singletonList((TimerHandle.Listener) this::onTimerTick));
    }

    public void onAttached() {
    }

    /**
     * The stay duration is reported before dwellTracker is released because it reads the tracker's
     * start time. Listeners are removed through getContainer before the renderer is released.
     */
    public void cleanup() {
        if (impressionTracker != null) {
            impressionTracker.cancelPending();
        }
        reportStayDuration();
        ImageCache.getInstance().release(adConfig);
        if (container != null) {
            container.removeAllViews();
            ViewTracker.getInstance().untrack(container);
        }
        removeListeners();
        for (Object l : timerListeners) timer.removeListener((TimerHandle.Listener) l);
        timerListeners.clear();
        timer.stop();
        if (dwellTracker != null) {
            dwellTracker.release();
        }
        if (player != null) player.release();
        if (endCard != null) endCard.release();

        PlaybackStats.getInstance().saveStats();
        BehaviorRecordQueue.getInstance().persistRecords();

        CacheCleaner.clear(adConfig.getInstanceKey());
        ScriptLoadRegistry.clearLoadTime(adConfig.getAdUnitId());
        ServiceRegistry.remove(
                adConfig.getInstanceKey(),
                RewardCallback.class);
    }

    /**
     * Position sources in order of preference: the live player, then seekHelper's mapping of the
     * fallback, then the fallback itself (callers pass the timer's elapsed time).
     */
    public long getPlaybackPosition(long fallback) {
        if (playerView != null) {
            return playerView.getCurrentPosition();
        }

        if (seekHelper != null) {
            return seekHelper.getPosition(fallback);
        }
        return fallback;
    }

    /**
     * A zero or missing start time reports 0; otherwise the time since start is integer-divided by
     * 1000, e.g. start 3000 and now 15500 give 12.
     */
    public void reportStayDuration() {
        long append = dwellTracker == null ? 0 : dwellTracker.getStartTime();
        long size = append == 0 ? 0 : (RemoteConfig.getInstance().now() - append) / 1000;
        BehaviorRecordQueue.getInstance().addRecord(
                adConfig.getAdUnitId(),
                UserActionType.USER_ACTION_TYPE_STAY_DURATION,
                size);
    }

    public void removeListeners() {
        View container = getContainer();
        if (container != null) {
            for (Object l : attachListeners) {
                container.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) l);
            }
        }
        attachListeners.clear();
    }

    public abstract StayTracker createStayTracker();

    public abstract TouchTrackingLayout createView();

    /**
     * Default attach adds the renderer's view to the container, so createView must already have
     * set container.
     */
    public void attachView() {
        container.addView(player.getView());
    }

    /**
     * Sends both the clamped and the raw tick position to the renderer; always returns false.
     */
    public final boolean onTimerTick(long mCurrentPosition) {
        updateProgress(
                clampPosition(mCurrentPosition),
                mCurrentPosition);
        return false;
    }

    // 播放位置只增不减
    public long clampPosition(long concernedPosition) {
        // With the player clock, the player's position replaces the tick when a player exists;
        // otherwise seekHelper adjusts it only when the position is mapped and not fixed.
        if (adConfig.usesPlayerClock()) {
            if (playerView != null) {
                concernedPosition = playerView.getCurrentPosition();
            }
        } else if (!adConfig.isPositionFixed() && adConfig.isPositionMapped() && seekHelper != null) {
            concernedPosition = seekHelper.adjustPosition(concernedPosition);
        }

        // Example: with lastPosition 3000, a computed 2500 returns 3000 and leaves lastPosition at
        // 3000, while a computed 3400 returns 3400 and stores it.
        if (concernedPosition < lastPosition) {
            concernedPosition = lastPosition;
        }
        lastPosition = concernedPosition;
        return concernedPosition;
    }

    public abstract AdPresenterBase createPresenter();

    public final void onVolumeChanged(float volume) {
        // sendUpdate runs only when the stored muted flag equals volume > 0, i.e. muted with a
        // positive volume or unmuted at volume 0; e.g. muted and volume 0.5 pushes the resolved
        // mute state.
        boolean newMuted = adConfig.isMuted();
        boolean targetMuted = volume > 0;
        if (newMuted == targetMuted) {
            sendUpdate();
        }
    }

    /**
     * Pushes only the mute setting, resolved from the config, to the renderer.
     */
    public void sendUpdate() {
        player.applyConfig(new JsonBuilder().muted(adConfig.resolveMuted()).build());
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    public interface TimerTickListener {
        void onTimerTickPlus(long adjustedPosition, long rawPosition);
    }
}
