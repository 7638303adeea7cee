/*
 * Metadata entry describing slow-motion playback as a list of time segments, each slowed by its
 * own divisor. The constructor rejects lists whose consecutive segments overlap. It uses
 * hasOverlap, which compares each segment only with the one before it, so callers should pass
 * segments sorted by start time, for example with Segment.COMPARATOR.
 */
package com.lormetix.adn.metadata;

import androidx.annotation.Nullable;

import com.lormetix.adn.util.MathUtil;
import com.lormetix.adn.util.Preconditions2;
import com.lormetix.adn.media.Metadata;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import collect.ComparisonChain;

public final class SlowMotionData implements Metadata.Entry {

    public static final class Segment {
        /**
         * Orders by start time, then end time, then divisor, so segments that share a start sort
         * by which one ends first.
         */
        public static final Comparator<Segment> COMPARATOR =
                Segment::compare;

        public final long startTimeMs;
        public final long endTimeMs;
        public final int speedDivisor;

        public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
            // Start must be strictly before end, so a segment from 100 to 100 fails this check.
            Preconditions2.checkArgument(startTimeMs < endTimeMs);
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.speedDivisor = speedDivisor;
        }

        public static int compare(Segment a, Segment b) {
            return ComparisonChain.ACTIVE
                    .compare(a.startTimeMs, b.startTimeMs)
                    .compare(a.endTimeMs, b.endTimeMs)
                    .compare(a.speedDivisor, b.speedDivisor)
                    .result();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Segment other = (Segment) obj;
            return startTimeMs == other.startTimeMs
                    && endTimeMs == other.endTimeMs
                    && speedDivisor == other.speedDivisor;
        }

        @Override
        public int hashCode() {
            return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
        }

        @Override
        public String toString() {
            return MathUtil.format(
                    "Segment: startTimeMs=%d, endTimeMs=%d, speedDivisor=%d",
                    startTimeMs, endTimeMs, speedDivisor);
        }
    }

    public final List<Segment> segments;

    public SlowMotionData(List<Segment> segments) {
        this.segments = segments;
        // The list is assigned before the check, so the field is the caller's own list object.
        Preconditions2.checkArgument(!hasOverlap(segments));
    }

    /**
     * Walks the list once, comparing each start with the end of the segment just before it.
     * Touching segments do not overlap, so [0,100] then [100,200] returns false, while [0,100]
     * then [50,80] returns true. Empty and single-element lists return false.
     */
    public static boolean hasOverlap(List<Segment> segments) {
        if (segments.isEmpty()) {
            return false;
        }
        long lastEndTimeMs = segments.get(0).endTimeMs;
        for (int i = 1; i < segments.size(); i++) {
            if (segments.get(i).startTimeMs < lastEndTimeMs) {
                return true;
            }
            lastEndTimeMs = segments.get(i).endTimeMs;
        }
        return false;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SlowMotionData other = (SlowMotionData) obj;
        return segments.equals(other.segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return "SlowMotion: segments=" + segments;
    }
}
