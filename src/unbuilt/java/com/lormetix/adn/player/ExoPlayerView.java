/*
 * Video view that wraps a player engine behind the VideoPlayer interface, draws onto itself as a
 * texture surface and reports events to a PlayerHost. Most methods return early until createPlayer
 * has built the player. setDataSource then loads and prepares a URI, going through the shared disk
 * cache when one exists. Surface state codes select one of four reusable step objects that turn
 * each change into host callbacks. Play requests are gated on playerState, so a play asked for too
 * early is replayed from onVideoSizeChanged.
 */
package com.lormetix.adn.player;

import android.content.Context;
import android.os.Handler;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.lormetix.adn.playback.PlayerHost;
import com.lormetix.adn.playback.VideoPlayer;
import com.lormetix.adn.cache.Cache;
import com.lormetix.adn.cache.CacheDataSourceFactory;
import com.lormetix.adn.engine.ExoPlayerImpl;
import com.lormetix.adn.engine.LoadControlFactory;
import com.lormetix.adn.media.MediaItem;
import com.lormetix.adn.media.Player;
import com.lormetix.adn.media.PlayerError;
import com.lormetix.adn.media.Timeline;
import com.lormetix.adn.source.CacheMediaSourceFactory;
import com.lormetix.adn.upstream.HttpDataSource;

import java.util.Objects;

public class ExoPlayerView extends TextureView implements VideoPlayer, Player.PlayerListener {
    public String TAG = "ExoPlayerView-";
    public final Context context;
    public final PlayerHost listener;
    public ExoPlayerImpl player;
    public final IdleStep idleStep = new IdleStep();
    public final PlayStep playStep = new PlayStep();
    public final PrepareStep prepareStep = new PrepareStep();
    public final StopStep stopStep = new StopStep();
    /**
     * Last step chosen by onSurfaceSizeChanged; it is passed as prev to the next step so that step
     * can react to the transition.
     */
    public PlaybackStep currentStep = idleStep;
    public boolean dataSourceSet = false;
    /**
     * Set by deferPlay when play happens outside the prepare step; read and cleared the next time
     * state 3 is handled.
     */
    public boolean pendingPlay = false;
    /**
     * Set by free and reset and copied into StopStep, so a stop this view caused does not send
     * onStop.
     */
    public boolean released = false;
    public TriState playerState = TriState.INIT;
    /**
     * Remembers a play request that could not run yet because there was no player or playerState
     * was FALSE.
     */
    public boolean wantsPlay = false;
    @Override
    public void setWorkHandler(Handler handler) {

    }

    public ExoPlayerView(Context context, PlayerHost listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onPlayerError(@NonNull PlayerError p0) {
        listener.onError(p0.errorCode, p0);
    }

    /**
     * Caps only the top end, so 5,000,000,000 becomes Integer.MAX_VALUE; values at or below
     * MAX_VALUE go through a plain cast.
     */
    public static int clampToInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) value;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // A 0x0 size is treated as the video going away: playback pauses, any pending play is
        // dropped and the host is told the view is destroyed.
        if (width == 0 && height == 0) {
            playerState = TriState.FALSE;
            wantsPlay = false;
            if (isPlaying()) {
                pause();
            }
            listener.onViewDestroy();
        } else{
            playerState = TriState.TRUE;
        }
        // Replays a play request made before a size was known. After a 0x0 size wantsPlay is
        // already false, so this fires only for a real size.
        if (wantsPlay && playerState.isReady()) {
            play();
        }
    }

    @Override
    public void onSurfaceSizeChanged(int state) {
        if (player == null) return;

        Timeline sz = player.getCurrentTracks();

        PlaybackStep prev = currentStep;

        // Codes 1 to 4 pick the idle, play, prepare and stop steps. Any other code leaves
        // currentStep unchanged and runs it again with itself as prev.
        switch (state) {
            case 1:
                currentStep = idleStep;
                break;
            case 2:
                currentStep = playStep;
                break;
            case 3:
                // The prepare step carries the pending play only when playerState is ready;
                // otherwise playback is paused and no ready callback is requested.
                if (playerState.isReady()) {
                    prepareStep.state = playerState;
                    prepareStep.playWhenReady = pendingPlay;
                } else {
                    if (isPlaying()) {
                        pause();
                    }
                    prepareStep.state = playerState;
                    prepareStep.playWhenReady = false;
                }
                pendingPlay = false;
                currentStep = prepareStep;
                break;
            case 4:
                stopStep.stopped = released;
                currentStep = stopStep;
                break;
        }

        currentStep.run(listener, prev, sz.width, sz.height);
    }

    @Override
    public void setVolume(float position, float duration) {
        if (player == null) {
            return;
        }
        // Only the larger of the two values is applied: 0.3 and 0.8 set the volume to 0.8.
        float max = Math.max(position, duration);
        player.setVolume((float) max);
    }


    @Override
    public void start() {
        if (player == null) {
            createPlayer();
        } else {
            reset();
        }
        wantsPlay = false;
    }

    @Override
    public void free() {
        Objects.toString(player);
        if (player == null) {
            return;
        }
        released = true;
        player.release();
        player = null;
    }

    @Override
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return clampToInt(player.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return clampToInt(player.getDuration());
    }

    @Override
    public int getPlayerVersion() {
        return 2;
    }

    @Override
    public int getThreadType() {
        return 1;
    }

    @Override
    public void release() {
        free();
        dataSourceSet = false;
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return this.player.isPlaying();
    }

    @Override
    public boolean isValid() {
        return player != null;
    }

    @Override
    public void createPlayer() {
        ExoPlayerImpl.Builder builder = new ExoPlayerImpl.Builder(context);
        LoadControlFactory loadControlFactory = new LoadControlFactory(context.getApplicationContext());
        builder.setLoadControl(loadControlFactory.build(2));

        // Cache setup is optional. If no cache exists, or building the cached source throws, the
        // player is built with its default media source.
        try {
            Cache cache = VideoCache.getCache();
            if (cache != null) {
                CacheDataSourceFactory.Builder dsf = new CacheDataSourceFactory.Builder().setCache(cache).setUpstream(new HttpDataSource.Factory(context)).setFlags(2);
                builder.setMediaSourceFactory(new CacheMediaSourceFactory(dsf));
            }
        } catch (Exception e) {
            e.getMessage();
        }

        player = builder.build();


        player.setVideoTextureView(this);
        player.addListener(this);
        // A fresh player starts with cleared flags and a reset prepare step, so the first ready
        // surface size is reported again.
        released = false;
        playerState = TriState.INIT;
        wantsPlay = false;
        prepareStep.reset();
    }

    @Override
    public boolean hasDataSource() {
        return dataSourceSet;
    }

    @Override
    public void pause() {
        wantsPlay = false;
        if (player == null) {
            return;
        }
        player.pause();
    }
    public final void deferPlay() {
        if (currentStep instanceof PrepareStep) {
            // If the prepare step is already current, the host is told at once; otherwise the
            // notice waits until state 3 is next handled.
            listener.onPlayReady();
        } else {
            pendingPlay = true;
        }
    }

    @Override
    public void play() {
        wantsPlay = true;
        if (player == null) return;
        // Not ready means playerState is FALSE; wantsPlay stays true so onVideoSizeChanged can
        // retry.
        if (!playerState.isReady()) return;
        wantsPlay = false;
        player.play();
        deferPlay();
    }

    @Override
    public void reset() {
        if (player == null) {
            return;
        }
        released = true;
        player.stop();
    }

    @Override
    public void setDataSource(String s) {
        if (player == null) {
            return;
        }
        dataSourceSet = true;
        released = false;
        wantsPlay = false;
        try {
            MediaItem mediaItem = MediaItem.fromUri(s);
            player.setMediaItem(mediaItem);
            // The host hears of the new source before prepare starts, and any exception here is
            // reported with code 9990.
            listener.onDataSourceSet();
            player.prepare();
        } catch (Exception e ) {
            listener.onError(9990, e);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (player == null) {
            return;
        }
        player.setRepeatMode(isLooping ? 2 : 0);
    }

    @Override
    public void setSpeed(float playbackSpeed) {
        if (player == null) {
            return;
        }

        // Zero or negative speeds become 1 and anything above 100 is capped, so -2 gives 1 and 250
        // gives 100.
        float speed = playbackSpeed <= 0f ? 1f : playbackSpeed;
        float clampedSpeed = (speed > 100f) ? 100f : speed;
        this.player.setPlaybackSpeed(clampedSpeed);
    }

    @Override
    public void seekTo(int milliseconds) {
        if (player == null) {
            return;
        }
        this.player.seekTo((long) milliseconds);
    }

    @Override
    public void onTimelineChanged(Timeline timeline) {
        if (player == null) {
            return;
        }
        Timeline sz = player.getCurrentTracks();
        // The size comes from the timeline passed in, not from the player's current tracks.
        listener.onVideoSize(timeline.width, timeline.height);
    }
}
