/*
 * Runs subtitle decoding on fixed pools of ten input buffers and two output buffers. A caller
 * takes one input buffer with dequeueInputBuffer, fills it and hands it back through
 * queueInputBuffer, which stamps it with a sequence number or drops it if it falls before the
 * output start time. dequeueOutputBuffer then decodes queued buffers in queue order while their
 * time is at or before positionUs, and returns an output buffer once a subtitle is ready or end of
 * stream is reached. Subclasses supply decode, hasSubtitle and createSubtitle. Released buffers of
 * either kind are cleared and put back in their pool.
 */
package com.lormetix.adn.subtitle;

import com.lormetix.adn.decoder.DecoderOutputBuffer;
import com.lormetix.adn.text.InputBuffer;
import com.lormetix.adn.text.OutputBuffer;
import com.lormetix.adn.text.Subtitle;
import com.lormetix.adn.text.SubtitleDecoder;
import com.lormetix.adn.util.MathUtil;
import com.lormetix.adn.util.Preconditions2;

import java.util.ArrayDeque;

public abstract class BaseSubtitleDecoder implements SubtitleDecoder {
    /**
     * Free input buffers. Only one may be out with the caller at a time, tracked by inputBuffer.
     */
    public final ArrayDeque availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque availableOutputBuffers;
    public final ArrayDeque queuedInputBuffers;

    /**
     * The input buffer currently handed out, or null when none is out; dequeueInputBuffer requires
     * it to be null.
     */
    public QueuedBuffer inputBuffer;
    /**
     * Increases by one for each accepted buffer and is reset to zero by flush.
     */
    public long sequenceCounter;
    /**
     * Queued buffers are decoded only when their timeUs is at or below this value.
     */
    public long positionUs;
    // -9223372036854775807L marks an unset start time
    public long outputStartTimeUs = -9223372036854775807L;

    public BaseSubtitleDecoder() {

        for (int i = 0; i < 10; ++i) {
            availableInputBuffers.add(new QueuedBuffer());
        }
        availableOutputBuffers = new ArrayDeque();
        for (int i = 0; i < 2; ++i) {
            // Releasing one of these output buffers calls back into releaseOutputBuffer, which
            // clears it and returns it to this decoder's pool.
            availableOutputBuffers.add(new ListenerOutputBuffer(outputBuffer -> releaseOutputBuffer((OutputBuffer) outputBuffer)));
        }

        queuedInputBuffers = new ArrayDeque();
    }

    public abstract Subtitle createSubtitle();

    public abstract void decode(InputBuffer buffer);

    public abstract boolean hasSubtitle();

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public final void setOutputStartTimeUs(long outputStartTimeUs) {
        this.outputStartTimeUs = outputStartTimeUs;
    }

    public void handleInputBuffer(InputBuffer buffer) {
        // Only the buffer last handed out by dequeueInputBuffer may be queued.
        Preconditions2.checkArgument(buffer == inputBuffer);
        QueuedBuffer inputBuffer = (QueuedBuffer) buffer;
        // buffers timed before the output start time are dropped
        if (inputBuffer.isEndOfStream() || inputBuffer.timeUs == Long.MIN_VALUE
                || outputStartTimeUs == -9223372036854775807L
                || inputBuffer.timeUs >= outputStartTimeUs) {
            // Example: with outputStartTimeUs 1000, a buffer at 500 is released at once and a
            // buffer at 1000 is queued; end-of-stream buffers and buffers timed at Long.MIN_VALUE
            // are always kept.
            inputBuffer.sequence = sequenceCounter++;
            queuedInputBuffers.add(buffer);
        } else {
            releaseInputBuffer(inputBuffer);
        }

        // Cleared so that the next dequeueInputBuffer passes its state check.
        this.inputBuffer = null;
    }

    public final void releaseInputBuffer(QueuedBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    public final OutputBuffer pollOutputBuffer() {
        // Returns null when the pool is empty.
        return (OutputBuffer) availableOutputBuffers.pollFirst();
    }

    public final long getPositionUs() {
        return positionUs;
    }

    public void releaseOutputBuffer(OutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    @Override
    public InputBuffer dequeueInputBuffer() {
        // Fails if the previous buffer was never queued or flushed.
        Preconditions2.checkState(inputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        inputBuffer = (QueuedBuffer) availableInputBuffers.pollFirst();
        return inputBuffer;
    }

    @Override
    public OutputBuffer dequeueOutputBuffer() {
        // Returning early here guarantees that the polls below find a free output buffer; each
        // call takes at most one.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }

        // Queue order is kept. Example: with positionUs 2000 and queued times 1000 then 3000, only
        // the first is decoded and the loop stops at the second.
        while (!queuedInputBuffers.isEmpty() && ((QueuedBuffer) MathUtil.castNonNull((QueuedBuffer) queuedInputBuffers.peek())).timeUs <= positionUs) {
            QueuedBuffer inputBuffer = (QueuedBuffer) MathUtil.castNonNull((QueuedBuffer) queuedInputBuffers.poll());
            if (inputBuffer.isEndOfStream()) {
                OutputBuffer outputBuffer = (OutputBuffer) MathUtil.castNonNull((OutputBuffer) pollOutputBuffer());
                // An end-of-stream input yields an output buffer carrying flag 4 and no subtitle
                // content.
                outputBuffer.addFlag(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            } else {
                decode(inputBuffer);
                if (hasSubtitle()) {
                    Subtitle subtitle = createSubtitle();
                    OutputBuffer outputBuffer = (OutputBuffer) MathUtil.castNonNull((OutputBuffer) pollOutputBuffer());
                    // The subtitle is stamped with the time of the input buffer that completed it.
                    outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                    releaseInputBuffer(inputBuffer);
                    return outputBuffer;
                }

                // An input that produces no subtitle yet is returned to the pool, and the loop
                // moves on to the next due buffer.
                releaseInputBuffer(inputBuffer);
            }
        }

        // Reached when no queued buffer is due yet or none of the due ones yielded a subtitle.
        return null;
    }

    @Override
    public void queueInputBuffer(Object buffer) {
        handleInputBuffer((InputBuffer) buffer);
    }

    @Override
    public void release() {

    }

    @Override
    public void flush() {
        // Resets the counter and position and returns queued and held input buffers to the pool.
        // Output buffers already given to the caller and outputStartTimeUs are left unchanged.
        sequenceCounter = 0L;
        positionUs = 0L;
        while (!queuedInputBuffers.isEmpty()) {
            releaseInputBuffer((QueuedBuffer) MathUtil.castNonNull((QueuedBuffer) queuedInputBuffers.poll()));
        }

        if (inputBuffer != null) {
            releaseInputBuffer(inputBuffer);
            inputBuffer = null;
        }
    }

    public static final class ListenerOutputBuffer extends OutputBuffer {

        public DecoderOutputBuffer.Owner listener;

        public ListenerOutputBuffer(DecoderOutputBuffer.Owner listener) {
            this.listener = listener;
        }

        @Override
        public final void release() {
            // Gives this buffer back to its owner rather than clearing it here.
            this.listener.releaseOutputBuffer(this);
        }
    }

    public static final class QueuedBuffer extends InputBuffer implements Comparable {

        public long sequence;

        // end-of-stream buffers sort last, then by time, then by queue order
        public int compareBuffers(BaseSubtitleDecoder.QueuedBuffer buffer) {
            if (isEndOfStream() != buffer.isEndOfStream()) return this.isEndOfStream() ? 1 : -1;

            // Example: two buffers both at time 100 with sequences 3 and 5 tie on time, so the
            // first compares as -1 by sequence.
            long timeUsDiff = this.timeUs - buffer.timeUs;
            if (timeUsDiff == 0L) {
                timeUsDiff = this.sequence - buffer.sequence;
                if (timeUsDiff == 0L) {
                    return 0;
                }
            }
            return timeUsDiff > 0L ? 1 : -1;
        }

        @Override
        public int compareTo(Object other) {
            return compareBuffers((BaseSubtitleDecoder.QueuedBuffer) other);
        }
    }
}
