/*
 * Controller for a video ad shown in a supplied VideoView2. It reuses that view as the container
 * and tracks the player through PlayState. View visibility, rather than pause and play calls,
 * drives the timer. Each timer tick feeds the controls view, a position sync to the renderer and a
 * visibility checker, in addition to the base progress update. A nested presenter handles clicks,
 * the end card, close and mute, reporting each to analytics and the ad listener. finish runs when
 * the controls invoke onTimeoutRunnable.
 */
package com.lormetix.adn.event;

import android.view.View;
import android.view.ViewGroup;

import com.lormetix.adn.ads.BaseAdListener;
import com.lormetix.adn.behavior.BehaviorRecordQueue;
import com.lormetix.adn.behavior.UserActionType;
import com.lormetix.adn.cache.CacheCleaner;
import com.lormetix.adn.callback.VideoControllerCallback;
import com.lormetix.adn.deeplink.ClickParams;
import com.lormetix.adn.config2.AdPresenterBase;
import com.lormetix.adn.config2.AdRenderBase;
import com.lormetix.adn.config2.EndCardView;
import com.lormetix.adn.config2.JsonBuilder;
import com.lormetix.adn.controls.ControlsView;
import com.lormetix.adn.info.AdInfo2;
import com.lormetix.adn.interaction.VisibilityChecker;
import com.lormetix.adn.logging.Analytics;
import com.lormetix.adn.model.AdConfig2;
import com.lormetix.adn.player.PlayerEventListener;
import com.lormetix.adn.remote.RemoteConfig;
import com.lormetix.adn.render.RenderSource;
import com.lormetix.adn.stats.ClickEvent;
import com.lormetix.adn.stats.CloseEvent;
import com.lormetix.adn.stay.StayTracker;
import com.lormetix.adn.support.TimerHandle;
import com.lormetix.adn.view.VideoView2;

import java.util.LinkedList;
import java.util.List;

public class VideoAdController extends AdController {
    /**
     * Gated pause and play handed to the visibility checker.
     */
    public final PlaybackControls playbackControls = new PlaybackControls();
    public VideoView2 adPresenter;
    /**
     * Updated by player events and PlaybackControls; starts at NONE.
     */
    public PlayState playState = PlayState.NONE;
    public Runnable onFinish;
    public VideoAdCallbacks endCardController;
    public ControlsView clickTracker;
    public VisibilityChecker closeTracker;

    public final Runnable onTimeoutRunnable = () -> {
        finish();
    };

    public final Runnable finishRunnable = new com.applovin.impl.sdk.network.g_2(this, 1);

    public VideoAdController(
            VideoView2 adPresenter,
            AdConfig2 adConfig,
            Runnable onFinish) {
        super(adConfig);
        this.adPresenter = adPresenter;
        this.onFinish = onFinish;
    }

    /**
     * Unlike the base version, the timer is not paused here; onAttached ties the timer to view
     * visibility instead.
     */
    @Override
    public void setPaused(boolean pause) {
        if (pause)
            adConfig.setInterrupted(true);

        if (playerView != null && !player.isInactive()) {
            if (pause) {
                playerView.forcePause();
                return;
            }
            playerView.pause();
        }
    }

    /**
     * Also leaves the timer alone, so the config's timer lock plays no part here.
     */
    @Override
    public void setPlaying(boolean sendAdback) {
        if (playerView != null && !player.isInactive()) {
            if (sendAdback) playerView.forceResume();
            else playerView.play();
        }
        if (sendAdback)
            adConfig.setInterrupted(false);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        closeTracker.release();
    }

    /**
     * Timer listener that maps the tick to a playback position (player, seekHelper or the tick
     * itself) and syncs the renderer to it; always returns true.
     */
    public boolean seekToPosition(long concernedPosition) {
        long mCurrentPosition = getPlaybackPosition(concernedPosition);
        player.syncPosition(mCurrentPosition);
        return true;
    }

    @Override
    public VideoView2 createView() {
        return adPresenter;
    }

    /**
     * Built once and reused on later calls.
     */
    @Override
    public AdPresenterBase createPresenter() {
        if (endCardController == null)
            endCardController = new VideoAdCallbacks(player, adConfig);
        return endCardController;
    }

    /**
     * Runs in show() after createView has set container, and before createAttachListeners and
     * createTimerListeners, which both add clickTracker.
     */
    @Override
    public StayTracker createStayTracker() {
        clickTracker = new ControlsView(
                adConfig,
                new VideoControllerCallback(this),
                onTimeoutRunnable,
                finishRunnable,
                container);
        return clickTracker;
    }

    /**
     * Attach listeners are registered on the renderer's view rather than on the VideoView2
     * container.
     */
    @Override
    public View getContainer() {
        return player.getView();
    }

    @Override
    public JsonBuilder buildConfig() {
        // Adds mute, play mode and remote player settings; a resume position is set only when a
        // player exists.
        JsonBuilder builder = super.buildConfig()
                .muted(adConfig.isMuted())
                .playMode(adConfig.getPlayMode())
                .settings(RemoteConfig.getInstance().getPlayerSettings());

        if (playerView != null) {
            builder.resumePosition(adConfig.getResumePosition());
        }

        return builder;
    }

    @Override
    public List createTrackers() {
        List trackers = super.createTrackers();
        // Completion records the state and tells the renderer to stop playing, while restart tells
        // it to play again. READY is what first lets PlaybackControls act.
        trackers.add(new PlayerEventListener() {
            @Override
            public void onCompletion() {
                playState = PlayState.COMPLETE;
                player.applyConfig(new JsonBuilder()
                        .playing(false)
                        .build());
            }

            @Override
            public void onReady() {
                playState = PlayState.READY;
            }

            @Override
            public void onRestart() {
                player.applyConfig(new JsonBuilder()
                        .playing(true)
                        .build());
            }
        });
        return trackers;
    }

    @Override
    public List createAttachListeners() {
        List listeners = new LinkedList(super.createAttachListeners());
        // clickTracker from createStayTracker is reused here, so the controls object serves as
        // stay tracker, attach listener and timer listener.
        closeTracker = new VisibilityChecker(
                adConfig,
                new VideoControllerCallback(this),
                playbackControls);
        listeners.add(clickTracker);
        listeners.add(closeTracker);
        return listeners;
    }

    @Override
    public List createTimerListeners() {
        // After the base tick handler come the controls, the position sync and the visibility
        // checker, in that order.
        List listeners = new LinkedList(super.createTimerListeners());
        listeners.add(clickTracker);
        listeners.add((TimerHandle.Listener) this::seekToPosition);
        listeners.add(closeTracker);
        return listeners;
    }

    /**
     * Showing the view resumes the timer and hiding it pauses the timer; this replaces the timer
     * handling that the overridden setPaused and setPlaying drop.
     */
    @Override
    public void onAttached() {
        ((VideoView2) container).setVisibilityChangedListener(
                new TouchTrackingLayout.VisibilityListener() {
                    @Override
                    public void onShown() {
                        timer.resume();
                    }

                    @Override
                    public void onHidden() {
                        timer.pause();
                    }
                });
    }

    public final void clearAdCache() {
        CacheCleaner.clearInfo(AdInfo2.from(adConfig));
    }

    public void stopTimer() {
        timer.complete();
    }

    /**
     * The timer is stopped before the controls are dismissed; onFinish runs only when both a view
     * and a callback were supplied.
     */
    private void finish() {
        timer.stop();
        if (clickTracker != null) clickTracker.dismiss();
        if (adPresenter != null && onFinish != null) onFinish.run();
    }

    public class VideoAdCallbacks extends AdPresenterBase {

        public VideoAdCallbacks(AdRenderBase holder, AdConfig2 adConfig2) {
            super(holder, adConfig2);
        }

        /**
         * Dispatches the click with the current playback position, then notifies the ad listener
         * if one is set.
         */
        @Override
        public void onClick(ClickParams params, RenderSource target) {
            super.onClick(params, target);
            impressionTracker.dispatchClick(
                    params,
                    target,
                    getPlaybackPosition(timer.getElapsed()));

            BaseAdListener cb = adConfig.adListener;
            if (cb != null) {
                cb.onAdClicked(adConfig.ad);
            }
        }

        /**
         * The end card is stored even when null, but it is shown only when both the card and the
         * container exist. It gets its own presenter and is added at the player view's current
         * pixel size so it covers the same area; before layout that size is 0 by 0.
         */
        @Override
        public void onEndCardLoaded(RenderSource playerConfig, EndCardView holder) {
            super.onEndCardLoaded(playerConfig, holder);
            endCard = holder;

            if (holder == null || container == null) {
                return;
            }

            holder.setPresenter(new VideoAdCallbacks(holder, adConfig));
            View child = endCard.getView();
            View parent = player.getView();

            // 结束视图与播放视图同尺寸
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            parent.getWidth(),
                            parent.getHeight());
            container.addView(child, params);

            Analytics.logEvent(
                    6000700,
                    AdInfo2.from(adConfig));
        }

        @Override
        public void onResumeRequested(RenderSource target) {
            super.onResumeRequested(target);
            // A forced resume, which also clears the interrupted flag that a close set.
            setPlaying(true);
        }

        /**
         * Force-pauses and marks the ad interrupted, records a close action, and logs the close
         * reason, the position and the time since showTime before notifying the listener. For
         * example, position 12000 with showTime 2000 logs a duration of 10000.
         */
        @Override
        public void onClose(RenderSource target) {
            super.onClose(target);
            setPaused(true);

            BehaviorRecordQueue.getInstance()
                    .addRecord(adConfig.getAdUnitId(), UserActionType.USER_ACTION_TYPE_CLOSE_AD, 0);

            AdInfo2 info = AdInfo2.from(adConfig);
            long position = getPlaybackPosition(timer.getElapsed());
            Analytics.log(6000400,
                    info,
                    new ClickEvent()
                            .closeReason(adConfig.getCloseReason())
                            .position(position)
                            .duration(position - adConfig.getShowTime()));

            BaseAdListener cb = adConfig.adListener;
            if (cb != null) {
                cb.onAdDismissed(adConfig.ad);
            }
        }

        /**
         * The new mute state is pushed to the renderer and logged as an unmuted flag.
         */
        @Override
        public void onToggleMute() {
            super.onToggleMute();
            sendUpdate();

            Analytics.log(
                    6000401,
                    AdInfo2.from(adConfig),
                    new CloseEvent().unmuted(!adConfig.isMuted()));
        }
    }

    public enum PlayState {
        NONE,
        READY,
        PAUSE,
        PLAY,
        COMPLETE;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static PlayState[] getStates() {
            return new PlayState[]{NONE, READY, PAUSE, PLAY, COMPLETE};
        }
    }

    /**
     * pause acts only from PLAY or READY, and play only from READY or PAUSE; other states, such as
     * NONE before the player is ready or COMPLETE, are ignored. Both use the non-forced player
     * calls, so the interrupted flag is untouched.
     */
    public class PlaybackControls {
        public void pause() {
            if (playState == PlayState.PLAY || playState == PlayState.READY) {
                playState = PlayState.PAUSE;
                setPaused(false);
            }
        }

        public void play() {
            if (playState == PlayState.READY || playState == PlayState.PAUSE) {
                playState = PlayState.PLAY;
                setPlaying(false);
            }
        }
    }
}
