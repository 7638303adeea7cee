/*
 * Models a media timeline as windows, each spanning a contiguous run of periods, and periods, each
 * possibly carrying ad groups. Subclasses supply the counts and fill caller-owned Window2 and
 * Period objects by index. The base class builds navigation from those lookups: next and previous
 * window under a repeat mode, the period after a given one, and converting a window position into
 * a period uid plus offset. Window2 and Period are mutable holders reused across calls, so each
 * lookup overwrites what the previous one wrote into them.
 */
package com.lormetix.adn.media;

import android.net.Uri;
import android.util.Pair;

import com.lormetix.adn.util.MathUtil;
import com.lormetix.adn.util.Preconditions2;

import java.util.Objects;

public abstract class Timeline {
    /**
     * Shared empty timeline. Both counts are 0, getIndexOfPeriod returns -1 for any uid, and every
     * index lookup throws IndexOutOfBoundsException, so callers check isEmpty or the counts first.
     */
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getIndexOfPeriod(Object uid) {
            return -1;
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriodByIndex(int periodIndex, Period period, boolean includeIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window2 getWindowWithDefaultPosition(int windowIndex, Window2 window, long defaultPositionOffsetUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }
    };
    public static final String FIELD_PERIODS = MathUtil.fieldKey(1);
    public static final String FIELD_SHUFFLED_INDICES = MathUtil.fieldKey(2);
    public static final String FIELD_WINDOWS = MathUtil.fieldKey(0);

    /**
     * Mutable description of one window, filled by getWindowWithDefaultPosition and reused across
     * calls. A new instance keeps the default uid and media item until set runs.
     */
    public static final class Window2 {
        /**
         * These are plain new Object instances, so each equals only itself.
         */
        public static final Object PLACEHOLDER_UID = new Object();
        public static final Object PLACEHOLDER_PERIOD_UID = new Object();
        /**
         * Default media item with an empty Uri, used when set receives a null mediaItem.
         */
        public static final MediaItem PLACEHOLDER_MEDIA_ITEM = new MediaItem.MediaItemBuilder().setMediaId("androidx.media3.common.Timeline").setUri(Uri.EMPTY).build();
        public static final String FIELD_MEDIA_ITEM = MathUtil.fieldKey(1);
        public static final String FIELD_PRESENTATION_START_TIME_MS = MathUtil.fieldKey(2);
        public static final String FIELD_WINDOW_START_TIME_MS = MathUtil.fieldKey(3);
        public static final String FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS = MathUtil.fieldKey(4);
        public static final String FIELD_IS_SEEKABLE = MathUtil.fieldKey(5);
        public static final String FIELD_IS_DYNAMIC = MathUtil.fieldKey(6);
        public static final String FIELD_LIVE_CONFIGURATION = MathUtil.fieldKey(7);
        public static final String FIELD_IS_PLACEHOLDER = MathUtil.fieldKey(8);
        public static final String FIELD_DEFAULT_POSITION_US = MathUtil.fieldKey(9);
        public static final String FIELD_DURATION_US = MathUtil.fieldKey(10);
        public static final String FIELD_FIRST_PERIOD_INDEX = MathUtil.fieldKey(11);
        public static final String FIELD_LAST_PERIOD_INDEX = MathUtil.fieldKey(12);
        public static final String FIELD_POSITION_IN_FIRST_PERIOD_US = MathUtil.fieldKey(13);
        /**
         * Set by set from the media item's local configuration. It is null when the item or its
         * local configuration is missing.
         */
        public Object tag;
        public Object uid = PLACEHOLDER_UID;
        public MediaItem mediaItem = PLACEHOLDER_MEDIA_ITEM;
        public Object manifest;

        public long presentationStartTimeMs;

        public long windowStartTimeMs;

        public long elapsedRealtimeEpochOffsetMs;

        public boolean isSeekable;

        public boolean isDynamic;

        public MediaItem.LiveConfiguration liveConfiguration;

        public boolean isPlaceholder;

        /**
         * The unset sentinel Long.MIN_VALUE + 1 here makes getPeriodPositionUs return null when no
         * explicit position is given.
         */
        public long defaultPositionUs;

        public long durationUs;

        /**
         * Together with lastPeriodIndex, this gives the inclusive range of period indices in this
         * window, which getNextPeriodIndex and getPeriodPositionUs walk.
         */
        public int firstPeriodIndex;

        public int lastPeriodIndex;

        public long positionInFirstPeriodUs;

        public Window2() {
        }

        /**
         * Overwrites every field, clears isPlaceholder and returns this for chaining. A null
         * mediaItem becomes PLACEHOLDER_MEDIA_ITEM, so mediaItem is non-null afterwards, which
         * hashCode relies on.
         */
        public Window2 set(Object uid, MediaItem mediaItem, Object manifest, long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic, MediaItem.LiveConfiguration liveConfiguration, long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex, long positionInFirstPeriodUs) {
            this.uid = uid;
            this.mediaItem = mediaItem != null ? mediaItem : PLACEHOLDER_MEDIA_ITEM;
            MediaItem.LocalConfiguration localConfiguration;
            this.tag = (mediaItem == null || (localConfiguration = mediaItem.localConfiguration) == null) ? null : localConfiguration.tag;
            this.manifest = manifest;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.liveConfiguration = liveConfiguration;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
            this.isPlaceholder = false;
            return this;
        }

        public long getCurrentTimeMs() {
            return MathUtil.currentTimeMs(this.elapsedRealtimeEpochOffsetMs);
        }

        public long getDefaultPositionMs() {
            return MathUtil.usToMs(this.defaultPositionUs);
        }

        public long getDefaultPositionUs() {
            return this.defaultPositionUs;
        }

        public long getDurationMs() {
            return MathUtil.usToMs(this.durationUs);
        }

        public long getPositionInFirstPeriodUs() {
            return this.positionInFirstPeriodUs;
        }

        /**
         * Compares every field except tag, which set derives from mediaItem, and mediaItem is
         * compared. The other object must be exactly Window2.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || Window2.class != obj.getClass()) {
                return false;
            }
            Window2 window = (Window2) obj;
            return Objects.equals(this.uid, window.uid) && Objects.equals(this.mediaItem, window.mediaItem) && Objects.equals(this.manifest, window.manifest) && Objects.equals(this.liveConfiguration, window.liveConfiguration) && this.presentationStartTimeMs == window.presentationStartTimeMs && this.windowStartTimeMs == window.windowStartTimeMs && this.elapsedRealtimeEpochOffsetMs == window.elapsedRealtimeEpochOffsetMs && this.isSeekable == window.isSeekable && this.isDynamic == window.isDynamic && this.isPlaceholder == window.isPlaceholder && this.defaultPositionUs == window.defaultPositionUs && this.durationUs == window.durationUs && this.firstPeriodIndex == window.firstPeriodIndex && this.lastPeriodIndex == window.lastPeriodIndex && this.positionInFirstPeriodUs == window.positionInFirstPeriodUs;
        }

        /**
         * A window counts as live exactly when liveConfiguration is non-null, whatever isDynamic
         * says.
         */
        public boolean isLive() {
            return this.liveConfiguration != null;
        }

        public int hashCode() {
            // Hashes the same fields equals compares, in the same order, starting from 217 and
            // multiplying by 31 at each step. uid and mediaItem are hashed without null checks, so
            // both must be non-null. Each long is folded as (int)(v ^ (v >>> 32)), the value
            // Long.hashCode gives.
            int hash = (((((((217 + this.uid.hashCode()) * 31) + this.mediaItem.hashCode()) * 31) + (this.manifest == null ? 0 : this.manifest.hashCode())) * 31) + (this.liveConfiguration != null ? this.liveConfiguration.hashCode() : 0)) * 31;
            long presentationStart = this.presentationStartTimeMs;
            int h1 = (hash + ((int) (presentationStart ^ (presentationStart >>> 32)))) * 31;
            long windowStart = this.windowStartTimeMs;
            int h2 = (h1 + ((int) (windowStart ^ (windowStart >>> 32)))) * 31;
            long epochOffset = this.elapsedRealtimeEpochOffsetMs;
            int h3 = (((((((h2 + ((int) (epochOffset ^ (epochOffset >>> 32)))) * 31) + (this.isSeekable ? 1 : 0)) * 31) + (this.isDynamic ? 1 : 0)) * 31) + (this.isPlaceholder ? 1 : 0)) * 31;
            long defaultPosition = this.defaultPositionUs;
            int h4 = (h3 + ((int) (defaultPosition ^ (defaultPosition >>> 32)))) * 31;
            long duration = this.durationUs;
            int h5 = (((((h4 + ((int) (duration ^ (duration >>> 32)))) * 31) + this.firstPeriodIndex) * 31) + this.lastPeriodIndex) * 31;
            long positionInFirstPeriod = this.positionInFirstPeriodUs;
            return h5 + ((int) (positionInFirstPeriod ^ (positionInFirstPeriod >>> 32)));
        }
    }

    /**
     * Mutable description of one period: its identifiers, owning window, duration, offset within
     * that window, and ad groups taken from adPlaybackState, which defaults to NONE.
     */
    public static final class Period {
        public static final String FIELD_ID = MathUtil.fieldKey(0);
        public static final String FIELD_WINDOW_INDEX = MathUtil.fieldKey(1);
        public static final String FIELD_DURATION_US = MathUtil.fieldKey(2);
        public static final String FIELD_POSITION_IN_WINDOW_US = MathUtil.fieldKey(3);
        public static final String FIELD_AD_PLAYBACK_STATE = MathUtil.fieldKey(4);

        public Object id;

        /**
         * getPeriodPositionUs fetches with includeIds true before reading uid, so callers that
         * need id or uid should do the same.
         */
        public Object uid;
        /**
         * Index of the window that contains this period. getNextPeriodIndex uses it to check
         * whether this is that window's last period.
         */
        public int windowIndex;

        public long durationUs;

        /**
         * Start of this period measured from the start of its window. getPeriodPositionUs
         * subtracts it to turn a window position into an in-period position.
         */
        public long positionInWindowUs;

        public boolean isPlaceholder;
        public AdPlaybackState adPlaybackState = AdPlaybackState.NONE;

        public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs) {
            // Short form for periods without ads: AdPlaybackState.NONE and isPlaceholder false.
            return set(id, uid, windowIndex, durationUs, positionInWindowUs, AdPlaybackState.NONE, false);
        }

        public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, AdPlaybackState adPlaybackState, boolean isPlaceholder) {
            this.id = id;
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            this.positionInWindowUs = positionInWindowUs;
            this.adPlaybackState = adPlaybackState;
            this.isPlaceholder = isPlaceholder;
            return this;
        }

        public int getAdGroupIndexBeforePositionUs(long positionUs) {
            // Each ad query goes through the current adPlaybackState. The position searches also
            // pass this period's duration.
            return this.adPlaybackState.getAdGroupIndexBeforePositionUs(positionUs, this.durationUs);
        }

        public long getContentDurationUs() {
            return this.adPlaybackState.contentDurationUs;
        }

        public long getDurationUs() {
            return this.durationUs;
        }

        public long getPositionInWindowMs() {
            return MathUtil.usToMs(this.positionInWindowUs);
        }

        public long getPositionInWindowUs() {
            return this.positionInWindowUs;
        }

        public int getAdGroupCount() {
            return this.adPlaybackState.adGroupCount;
        }

        public int getAdGroupAdCount(int adGroupIndex) {
            return this.adPlaybackState.getAdGroup(adGroupIndex).count;
        }

        public long getAdGroupTimeUs(int adGroupIndex) {
            return this.adPlaybackState.getAdGroup(adGroupIndex).timeUs;
        }

        public long getAdGroupResumePositionUs(int adGroupIndex) {
            return this.adPlaybackState.getAdGroup(adGroupIndex).resumePositionUs;
        }

        public int getAdGroupAdsToPlay(int adGroupIndex) {
            return this.adPlaybackState.getAdGroup(adGroupIndex).getAdsToPlay();
        }

        public boolean hasAdsInAdGroup(int adGroupIndex) {
            return !this.adPlaybackState.getAdGroup(adGroupIndex).isEmpty();
        }

        public long getAdDurationUs(int adGroupIndex, int adIndexInGroup) {
            AdPlaybackState.AdGroup adGroup = this.adPlaybackState.getAdGroup(adGroupIndex);
            // A group count of -1 skips the array and returns Long.MIN_VALUE + 1. Otherwise
            // adIndexInGroup must lie within durationsUs.
            return adGroup.count != -1 ? adGroup.durationsUs[adIndexInGroup] : -9223372036854775807L;
        }

        public int getAdStateFlag(int adGroupIndex, int adIndexInGroup) {
            AdPlaybackState.AdGroup adGroup = this.adPlaybackState.getAdGroup(adGroupIndex);
            if (adGroup.count != -1) {
                // A group whose count is -1 reports flag 0 for every index.
                return adGroup.states[adIndexInGroup];
            }
            return 0;
        }

        public int getAdState(int adGroupIndex, int adIndexInGroup) {
            return this.adPlaybackState.getAdGroup(adGroupIndex).getState(adIndexInGroup);
        }

        public int getAdGroupCountLimit() {
            return this.adPlaybackState.adGroupCountLimit;
        }

        public boolean isLastAdGroup(int adGroupIndex) {
            // True only when this is the final index and adPlaybackState also reports it as last.
            // Because && short-circuits, an index past the end never reaches adPlaybackState.
            return adGroupIndex == getAdGroupCount() - 1 && this.adPlaybackState.isLastAdGroup(adGroupIndex);
        }

        public boolean isAdGroupPlayed(int adGroupIndex) {
            return this.adPlaybackState.getAdGroup(adGroupIndex).played;
        }

        public int getAdGroupIndexAfterPositionUs(long positionUs) {
            return this.adPlaybackState.getAdGroupIndexAfterPositionUs(positionUs, this.durationUs);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Period period = (Period) obj;
            // Compares every field, including adPlaybackState through its own equals.
            return Objects.equals(this.id, period.id) && Objects.equals(this.uid, period.uid) && this.windowIndex == period.windowIndex && this.durationUs == period.durationUs && this.positionInWindowUs == period.positionInWindowUs && this.isPlaceholder == period.isPlaceholder && Objects.equals(this.adPlaybackState, period.adPlaybackState);
        }

        public int hashCode() {
            // Starts from 217 with a multiplier of 31, like Window2.hashCode. A null id or uid
            // contributes 0, but adPlaybackState is hashed unchecked, so it must not be null.
            int hashCode = (((((217 + (this.id == null ? 0 : this.id.hashCode())) * 31) + (this.uid != null ? this.uid.hashCode() : 0)) * 31) + this.windowIndex) * 31;
            long duration = this.durationUs;
            long position = this.positionInWindowUs;
            return ((((((hashCode + ((int) (duration ^ (duration >>> 32)))) * 31) + ((int) (position ^ (position >>> 32)))) * 31) + (this.isPlaceholder ? 1 : 0)) * 31) + this.adPlaybackState.hashCode();
        }
    }

    /**
     * EMPTY returns -1 for every uid, and getPeriodByUid passes that value on to getPeriodByIndex
     * unchanged.
     */
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    /**
     * Equality requires matching counts, matching entries index by index, and the same shuffled
     * walk. The per-index checks reuse two holder pairs, one per timeline, overwriting them on
     * each step.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timeline)) {
            return false;
        }
        Timeline timeline = (Timeline) obj;
        if (timeline.getPeriodCount() != getPeriodCount() || timeline.getWindowCount() != getWindowCount()) {
            return false;
        }
        Window2 window = new Window2();
        Period period = new Period();
        Window2 window2 = new Window2();
        Period period2 = new Period();
        for (int i = 0; i < getPeriodCount(); i++) {
            if (!getWindow(i, window).equals(timeline.getWindow(i, window2))) {
                return false;
            }
        }
        for (int i2 = 0; i2 < getWindowCount(); i2++) {
            if (!getPeriodByIndex(i2, period, true).equals(timeline.getPeriodByIndex(i2, period2, true))) {
                return false;
            }
        }
        // Both timelines must agree on the ends of the shuffled order and on every step from first
        // to last with repeat mode 0. For empty timelines both ends are -1, so the walk is
        // skipped.
        int firstWindowIndex = getFirstWindowIndex(true);
        if (firstWindowIndex != timeline.getFirstWindowIndex(true)) {
            return false;
        }
        int lastWindowIndex = getLastWindowIndex(true);
        if (lastWindowIndex != timeline.getLastWindowIndex(true)) {
            return false;
        }
        while (firstWindowIndex != lastWindowIndex) {
            int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
            if (nextWindowIndex != timeline.getNextWindowIndex(firstWindowIndex, 0, true)) {
                return false;
            }
            firstWindowIndex = nextWindowIndex;
        }
        return true;
    }

    public int hashCode() {
        Window2 window = new Window2();
        Period period = new Period();
        // Example: an empty timeline gives 217, then 217 * 31 + 0 = 6727, and skips the walk
        // because the first index is -1, so it returns 6727. The walk otherwise ends when
        // getNextWindowIndex returns -1 after the last index.
        int periodCount = 217 + getPeriodCount();
        for (int i = 0; i < getPeriodCount(); i++) {
            periodCount = (periodCount * 31) + getWindow(i, window).hashCode();
        }
        int windowCount = (periodCount * 31) + getWindowCount();
        for (int i2 = 0; i2 < getWindowCount(); i2++) {
            windowCount = (windowCount * 31) + getPeriodByIndex(i2, period, true).hashCode();
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        while (firstWindowIndex != -1) {
            windowCount = (windowCount * 31) + firstWindowIndex;
            firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
        }
        return windowCount;
    }

    public final boolean isEmpty() {
        return getPeriodCount() == 0;
    }

    // repeatMode: 0 stops at the end, 1 repeats the same index, 2 wraps around
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffled) {
        // Example with three windows: from index 2, mode 0 gives -1, mode 1 gives 2 and mode 2
        // wraps to 0. From index 0, modes 0 and 2 give 1 and mode 1 gives 0. Any other mode throws
        // IllegalStateException.
        if (repeatMode != 0) {
            if (repeatMode != 1) {
                if (repeatMode == 2) {
                    return windowIndex == getLastWindowIndex(shuffled) ? getFirstWindowIndex(shuffled) : windowIndex + 1;
                }
                throw new IllegalStateException();
            }
            return windowIndex;
        } else if (windowIndex == getLastWindowIndex(shuffled)) {
            return -1;
        } else {
            return windowIndex + 1;
        }
    }

    /**
     * Mirrors getNextWindowIndex. Mode 0 returns -1 at the first index, mode 2 wraps from the
     * first index to the last, mode 1 stays put, and any other mode throws.
     */
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffled) {
        if (repeatMode != 0) {
            if (repeatMode != 1) {
                if (repeatMode == 2) {
                    return windowIndex == getFirstWindowIndex(shuffled) ? getLastWindowIndex(shuffled) : windowIndex - 1;
                }
                throw new IllegalStateException();
            }
            return windowIndex;
        } else if (windowIndex == getFirstWindowIndex(shuffled)) {
            return -1;
        } else {
            return windowIndex - 1;
        }
    }

    /**
     * shuffled is ignored here, so the shuffled and plain orders are the same unless a subclass
     * overrides these methods.
     */
    public int getFirstWindowIndex(boolean shuffled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffled) {
        if (isEmpty()) {
            return -1;
        }
        // Example: 4 periods give a last index of 3, and an empty timeline gives -1.
        return getPeriodCount() - 1;
    }

    public abstract int getPeriodCount();

    /**
     * This fetches with includeIds false. getPeriodPositionUs refetches with true before it reads
     * uid.
     */
    public final Period getPeriod(int periodIndex, Period period) {
        return getPeriodByIndex(periodIndex, period, false);
    }

    public abstract Period getPeriodByIndex(int periodIndex, Period period, boolean includeIds);

    public Period getPeriodByUid(Object uid, Period period) {
        // An unknown uid sends whatever getIndexOfPeriod returns straight to getPeriodByIndex,
        // which is -1 for EMPTY.
        return getPeriodByIndex(getIndexOfPeriod(uid), period, true);
    }

    public final Window2 getWindow(int windowIndex, Window2 window2) {
        return getWindowWithDefaultPosition(windowIndex, window2, 0);
    }

    public abstract Window2 getWindowWithDefaultPosition(int windowIndex, Window2 window2, long defaultPositionOffsetUs);

    public abstract int getWindowCount();

    public final boolean isLastPeriod(int periodIndex, Period period, Window2 window2, int repeatMode, boolean shuffled) {
        // The passed period and window are overwritten as scratch space.
        return getNextPeriodIndex(periodIndex, period, window2, repeatMode, shuffled) == -1;
    }

    public final int getNextPeriodIndex(int periodIndex, Period period, Window2 window2, int repeatMode, boolean shuffled) {
        // Example: window 0 spans periods 0 to 1 and window 1 spans 2 to 3. From period 0 the
        // result is 1. From period 1, the last period of window 0, the repeat mode picks window 1
        // and the result is its first period, 2. From period 3 with mode 0 there is no next
        // window, so the result is -1.
        int windowIndex = getPeriod(periodIndex, period).windowIndex;
        if (getWindow(windowIndex, window2).lastPeriodIndex == periodIndex) {
            int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffled);
            if (nextWindowIndex == -1) {
                return -1;
            }
            return getWindow(nextWindowIndex, window2).firstPeriodIndex;
        }
        return periodIndex + 1;
    }

    public final Pair getPeriodPosition(Window2 window2, Period period, int windowIndex, long positionUs) {
        // The null that getPeriodPositionUs returns for an unset position with no default is
        // passed into Preconditions2.checkNotNull here.
        return (Pair) Preconditions2.checkNotNull(getPeriodPositionUs(window2, period, windowIndex, positionUs, 0));
    }

    public final Pair getPeriodPositionUs(Window2 window2, Period period, int windowIndex, long positionUs, long defaultPositionOffsetUs) {
        // The upper bound comes from getPeriodCount. For EMPTY the range contains no index.
        Preconditions2.checkIndex(windowIndex, 0, getPeriodCount());
        getWindowWithDefaultPosition(windowIndex, window2, defaultPositionOffsetUs);
        // Long.MIN_VALUE + 1 means no position was given, so the window's default is used, fetched
        // just above with the offset applied. If that is also unset, the method returns null.
        if (positionUs == -9223372036854775807L) {
            positionUs = window2.getDefaultPositionUs();
            if (positionUs == -9223372036854775807L) {
                return null;
            }
        }
        int periodIndex = window2.firstPeriodIndex;
        getPeriod(periodIndex, period);
        // Walks forward from the window's first period to the last one whose start does not exceed
        // positionUs, stopping early on an exact start match. Example: with periods starting at 0,
        // 10000000 and 20000000 and positionUs 15000000, the walk ends on period 1.
        while (periodIndex < window2.lastPeriodIndex && period.positionInWindowUs != positionUs) {
            int nextPeriodIndex = periodIndex + 1;
            if (getPeriod(nextPeriodIndex, period).positionInWindowUs > positionUs) {
                break;
            }
            periodIndex = nextPeriodIndex;
        }
        // Refetches with includeIds true so uid is filled for the returned pair.
        getPeriodByIndex(periodIndex, period, true);
        // Continuing the example, 15000000 - 10000000 gives 5000000. A known duration caps the
        // offset at duration - 1 so it stays inside the period. The max with 0 stops a position
        // before the first period's start from turning negative.
        long periodPositionUs = positionUs - period.positionInWindowUs;
        long durationUs = period.durationUs;
        if (durationUs != -9223372036854775807L) {
            periodPositionUs = Math.min(periodPositionUs, durationUs - 1);
        }
        return Pair.create(Preconditions2.checkNotNull(period.uid), Math.max(0L, periodPositionUs));
    }
}
