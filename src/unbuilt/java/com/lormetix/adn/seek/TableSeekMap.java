/*
 * Maps between playback time and byte position in a data region using a table of contents. Its
 * entries, for each whole percent of the duration, hold byte positions scaled to 0..256 of the
 * data size. Time to position goes from the time's percent to table entries; position to time runs
 * a floor search over the table and interpolates between percent times. Without a table, only the
 * first byte after the header is offered as a seek point.
 */
package com.lormetix.adn.seek;

import com.lormetix.adn.extractor.SeekMap;
import com.lormetix.adn.extractor.SeekPoint;
import com.lormetix.adn.util.MathUtil;
import com.lormetix.adn.util.Preconditions2;

public final class TableSeekMap implements SeekableSource {
    public final long dataStart;
    public final int headerSize;
    public final long durationUs;
    public final int bitrate;
    public final long dataSize;
    public final long dataEnd;
    public final long[] seekTable;

    public TableSeekMap(long dataStart, int headerSize, long durationUs, int bitrate, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.headerSize = headerSize;
        this.durationUs = durationUs;
        this.bitrate = bitrate;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // An unknown data size of -1 leaves dataEnd at -1 as well.
        this.dataEnd = dataSize != -1L ? dataStart + dataSize : -1L;
    }

    public static TableSeekMap create(SeekInput input, long dataStart) {
        long durationUs = input.getDurationUs();
        // duration unknown
        if (durationUs == -9223372036854775807L) {
            return null;
        }
        // The table is kept only when the data size is known, because every table offset is scaled
        // against dataSize.
        return new TableSeekMap(dataStart, input.header.frameSize, durationUs, input.header.bitrate, input.dataSize, input.dataSize != -1L ? input.tableOfContents : null);
    }

    @Override
    public boolean isSeekable() {
        return seekTable != null;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekResult getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            return new SeekMap.SeekResult(new SeekPoint(/* timeUs= */ 0,
                    dataStart + headerSize));
        }

        // The value is the requested time clamped to 0..durationUs, and it becomes the time of the
        // returned seek point.
        long numberOfEncoderDelayedFrames = MathUtil.constrainValue(timeUs, 0, durationUs);
        double percent = (numberOfEncoderDelayedFrames * 100d) / durationUs;
        double offsetPercent = 0;
        if (percent <= 0.0) {
            offsetPercent = 0.0;
        } else if (percent >= 100.0) {
            offsetPercent = 256.0;
        } else {
            // Interpolate between table entries, which are scaled to 0..256
            int integerPercent = (int) percent;
            double fractionPercent = percent - integerPercent;
            long[] assertionPercent = (long[]) Preconditions2.checkNotNull(seekTable);
            double prevPercent = assertionPercent[integerPercent];
            double nextPercent = (integerPercent == 99 ? 256d : assertionPercent[integerPercent + 1]);
            offsetPercent = androidx.constraintlayout.core.motion.utils.a_2.a(nextPercent, prevPercent, fractionPercent, prevPercent);
        }
        // Converts the 0..256 value to bytes, e.g. 128 with dataSize 10000 gives 5000, then clamps
        // it between headerSize and the last data byte.
        long offset = Math.round((offsetPercent / 256d) * dataSize);
        offset = MathUtil.constrainValue(offset, headerSize, dataSize - 1);
        return new SeekMap.SeekResult(new SeekPoint(numberOfEncoderDelayedFrames, dataStart + offset));
    }

    @Override
    public long getTimeUs(long position) {
        long inDataStartPosition = position - dataStart;
        // Positions inside or before the header all map to time 0.
        if (!isSeekable() || inDataStartPosition <= headerSize) {
            return 0;
        }
        long[] serialOffsetTable = (long[]) Preconditions2.checkNotNull(seekTable);
        // Example: 5000 bytes into data of size 10000 gives 128 on the 0..256 scale. The floor
        // search picks a table index, and the time is placed between that index's percent time and
        // the next one, with 256 standing in past index 99.
        double offsetPercent = (inDataStartPosition * 256.0d) / dataSize;
        int prevSequence = MathUtil.binarySearchFloor(serialOffsetTable, (long) offsetPercent, true, true);
        long prevTimeUs = getPositionForPercent(prevSequence);
        long prevTimeSequence = serialOffsetTable[prevSequence];
        long nextTimeUs = getPositionForPercent(prevSequence + 1);
        long nextTimeSequence = (prevSequence == 99 ? 256 : serialOffsetTable[prevSequence + 1]);
        // Equal neighbouring entries would divide by zero, so the factor becomes 0 and the earlier
        // time is used.
        double interpolatedFactor = prevTimeSequence == nextTimeSequence ? 0
                : (offsetPercent - prevTimeSequence) / (nextTimeSequence - prevTimeSequence);
        return prevTimeUs
                + Math.round(interpolatedFactor * (nextTimeUs - prevTimeUs));
    }

    @Override
    public long getDataEnd() {
        return dataEnd;
    }

    @Override
    public long getHeaderEnd() {
        return dataStart + headerSize;
    }

    /**
     * Time at a whole percent of the duration, e.g. sequence 25 of 8,000,000 µs gives 2,000,000.
     */
    public final long getPositionForPercent(int sequence) {
        return durationUs * sequence / 100;
    }

}
