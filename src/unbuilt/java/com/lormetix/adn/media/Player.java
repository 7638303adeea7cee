/*
 * Player contract: playback controls, position and state queries, and listener registration.
 * Nested value types carry flags and positions. PlayerListener lets implementers override only the
 * callbacks they need. Commands and EventFlags each wrap a FlagSet and delegate equality to it.
 * Commands is assembled through a chaining Builder. PositionInfo is an immutable position snapshot
 * with value equality and a compact string form.
 */
package com.lormetix.adn.media;

import android.view.TextureView;

import com.lormetix.adn.util.MathUtil;

import java.util.List;
import java.util.Objects;

public interface Player {

    /**
     * Only onPlaybackStateChanged, onPlayerError, onTimelineChanged and onVideoSizeChanged are
     * abstract; every other callback defaults to doing nothing.
     */
    interface PlayerListener
    {

        default void onRenderedFirstFrame() {
        }

        void onPlaybackStateChanged(int playbackState);

        default void onPlaybackSuppressionReasonChanged(int reason) {
        }

        void onPlayerError(InterstitialControllerImpl error);

        default void onPlayerErrorChanged(InterstitialControllerImpl error) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onAudioSessionIdChanged(int sessionId) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        /**
         * The parameter order is int then boolean, the reverse of onPlayWhenReadyChangedReason
         * below, so calls must match the signature exactly.
         */
        default void onPlayWhenReadyChanged(int playWhenReady, boolean playWhenReadyChangeReason) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        void onTimelineChanged(Tracks currentTracks);

        default void onAudioAttributesChanged(Timeline audioAttributes, int timelineChangeReason) {
        }

        /**
         * Overloaded with the boolean onDeviceVolumeChanged further down, and the argument type
         * picks which one runs.
         */
        default void onDeviceVolumeChanged(VideoSize deviceVolume) {
        }

        default void onVolumeChanged(float volume) {
        }

        default void onDeviceInfoChanged(SessionState deviceInfo) {
        }

        void onVideoSizeChanged(int width, int height);

        default void onDeviceVolumeChanged(boolean isDeviceVolumeDetached) {
        }

        default void onPlaybackParametersChanged(BatchSendEventControllerImpl playbackParameters) {
        }

        default void onAvailableCommandsChanged(Commands availableCommands) {
        }

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        /**
         * Passes the player together with an EventFlags.
         */
        default void onEvents(Player player, EventFlags events) {
        }

        default void onTracksChanged(com.lormetix.adn.data.TrackInfo trackInfo) {
        }

        default void onMetadata(BannerCampaign trackDetails) {
        }

        default void onTrackCues(List interstitialDetails) {
        }

        default void onCues(CueGroup cueGroup) {
        }

        default void onPlayWhenReadyChangedReason(boolean playWhenReady, int reason) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onSurfaceSizeChanged(int size) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }


    }

    boolean isDeviceMuted();

    void setVolume(float volume);

    void setRepeatMode(int repeatMode);

    void setMediaItems(List mediaItems, boolean flag);

    void moveMediaItem(int fromIndex, int toIndex);

    void addListener(PlayerListener playerListener);

    void seekTo(long progress);

    void setVideoTextureView(TextureView textureView);

    void setMediaItem(MediaItem mediaItem);

    void setPlaybackParameters(BatchSendEventControllerImpl playbackParameters);

    void setPlayWhenReady(boolean playWhenReady);

    void setPlaybackSpeed(float playbackSpeed);

    boolean getPlayWhenReady();
    InterstitialControllerImpl getPlayerError();
    BatchSendEventControllerImpl getPlaybackParameters();

    boolean isPlayingAd();
    long getCurrentPosition();
    long getDuration();
    long getContentPosition();
    long getBufferedPosition();
    boolean isPlaying();

    void stop();
    boolean isCurrentMediaItemLive();
    boolean hasPreviousMediaItem();

    int getRepeatMode();
    VideoSize getVideoSize();
    boolean getShuffleModeEnabled();
    boolean isLoading();
    int getPlaybackState();
    void pause();
    void play();
    Tracks getCurrentTracks();
    int getCurrentMediaItemIndex();
    int getNextMediaItemIndex();
    int getPreviousMediaItemIndex();
    Timeline getAudioAttributes();
    boolean isCurrentMediaItemSeekable();
    int getMediaItemCount();
    int getCurrentPeriodIndex();

    public void prepare();

     public static final class Commands {
        /**
         * Built from a Builder with nothing added.
         */
        public static final Commands EMPTY = new Builder().build();
        /**
         * Key built by MathUtil.intToString from index 0, the same way the PositionInfo keys use
         * indices 0 to 6.
         */
        public static final String FIELD_COMMANDS = MathUtil.intToString(0);
        public final FlagSet flags;

        public static final class Builder {
            /**
             * Holds each integer from 1 to 35 exactly once, but not in ascending order.
             */
            public static final int[] SUPPORTED_COMMANDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 31, 20,
                    21, 22, 23, 24, 25, 33, 26, 34, 35, 27, 28, 29, 30, 32};
            public final FlagSet.Builder flagsBuilder;

            public Builder() {
                this.flagsBuilder = new FlagSet.Builder();
            }

            /**
             * Every mutator writes to the same flagsBuilder and returns this, so calls can be
             * chained before build().
             */
            public Builder addCommand(int command) {
                this.flagsBuilder.add(command);
                return this;
            }

            public Builder setCommand(int command, boolean isEnabled) {
                this.flagsBuilder.set(command, isEnabled);
                return this;
            }

            public Builder addCommands(int... commands) {
                this.flagsBuilder.addAll(commands);
                return this;
            }

            /**
             * Merges in another Commands' flags, so flags.flags must be non-null.
             */
            public Builder addAll(Commands flags) {
                this.flagsBuilder.addAll(flags.flags);
                return this;
            }

            /**
             * Wraps whatever flagsBuilder.build() returns into a new Commands.
             */
            public Commands build() {
                return new Commands(this.flagsBuilder.build());
            }
        }

        public Commands(FlagSet flags) {
            this.flags = flags;
        }

        /**
         * Checks identity, then type, then FlagSet equality. hashCode also uses only flags, so
         * equal objects hash alike.
         */
        @Override 
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Commands)) {
                return false;
            }
            return this.flags.equals(((Commands) obj).flags);
        }

        @Override 
        public int hashCode() {
            return this.flags.hashCode();
        }
    }

    /**
     * Same wrapper pattern as Commands but without a builder. Equality and hashing go through
     * flags alone.
     */
    public static final class EventFlags {
        public final FlagSet flags;

        public EventFlags(FlagSet flags) {
            this.flags = flags;
        }

        @Override 
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EventFlags)) {
                return false;
            }
            return this.flags.equals(((EventFlags) obj).flags);
        }

        @Override 
        public int hashCode() {
            return this.flags.hashCode();
        }
    }

    /**
     * Immutable snapshot of a playback position, including ad group and ad index.
     */
    public static final class PositionInfo {
        public final Object uid;
        public final int windowIndex;
        public final int periodIndex;
        public final long positionMs;
        public final long contentPositionMs;
        public final int adGroupIndex;
        public final int adIndex;
        public final int mediaItemIndex;
        public final Object periodUid;
        public final MediaItem mediaItem;

        public static final String FIELD_WINDOW_INDEX = MathUtil.intToString(0);
        
        public static final String FIELD_MEDIA_ITEM = MathUtil.intToString(1);
        
        public static final String FIELD_PERIOD_INDEX = MathUtil.intToString(2);
        
        public static final String FIELD_POSITION_MS = MathUtil.intToString(3);
        
        public static final String FIELD_CONTENT_POSITION_MS = MathUtil.intToString(4);
        
        public static final String FIELD_AD_GROUP_INDEX = MathUtil.intToString(5);
        
        public static final String FIELD_AD_INDEX = MathUtil.intToString(6);

        public PositionInfo(Object uid, int mediaItemIndex, MediaItem mediaItem, Object periodUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndex) {
            this.uid = uid;
            // Both index fields are set from the same argument, so windowIndex always equals
            // mediaItemIndex.
            this.windowIndex = mediaItemIndex;
            this.mediaItemIndex = mediaItemIndex;
            this.mediaItem = mediaItem;
            this.periodUid = periodUid;
            this.periodIndex = periodIndex;
            this.positionMs = positionMs;
            this.contentPositionMs = contentPositionMs;
            this.adGroupIndex = adGroupIndex;
            this.adIndex = adIndex;
        }

        /**
         * Compares indices, positions and mediaItem, but not uid or periodUid. mediaItem is
         * compared null-safely, while other itself must be non-null.
         */
        public boolean isSamePosition(PositionInfo other) {
            return this.mediaItemIndex == other.mediaItemIndex && this.periodIndex == other.periodIndex && this.positionMs == other.positionMs && this.contentPositionMs == other.contentPositionMs && this.adGroupIndex == other.adGroupIndex && this.adIndex == other.adIndex && Objects.equals(this.mediaItem, other.mediaItem);
        }

        @Override 
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Compares exact classes instead of using instanceof. Because the class is final, the
            // two give the same result here.
            Class<?> cls = obj.getClass();
            Class<?> cls2 = PositionInfo.class;
            if (cls != cls2) {
                return false;
            }
            PositionInfo obj2 = (PositionInfo) obj;
            // Full equality adds uid and periodUid on top of isSamePosition, and both are compared
            // null-safely.
            return isSamePosition(obj2) && Objects.equals(this.uid, obj2.uid) && Objects.equals(this.periodUid, obj2.periodUid);
        }

        @Override 
        public int hashCode() {
            // Hashes the same fields equals compares, leaving out windowIndex because it mirrors
            // mediaItemIndex, so equal positions hash alike.
            return Objects.hash(this.uid, Integer.valueOf(this.mediaItemIndex), this.mediaItem, this.periodUid, Integer.valueOf(this.periodIndex), Long.valueOf(this.positionMs), Long.valueOf(this.contentPositionMs), Integer.valueOf(this.adGroupIndex), Integer.valueOf(this.adIndex));
        }

        @Override 
        public String toString() {
            String str = ("mediaItem=" + this.mediaItemIndex + ", period=" + this.periodIndex + ", pos=" + this.positionMs);
            // With mediaItemIndex 2, periodIndex 0, positionMs 1500 and adGroupIndex -1, the
            // result is "mediaItem=2, period=0, pos=1500". With adGroupIndex 1, adIndex 0 and
            // contentPositionMs 3000, ", contentPos=3000, adGroup=1, ad=0" is appended.
            if (this.adGroupIndex == -1) {
                return str;
            }
            return str + ", contentPos=" + this.contentPositionMs + ", adGroup=" + this.adGroupIndex + ", ad=" + this.adIndex;
        }
    }
}
