/*
 * Reads camera-motion samples from the stream and passes each parsed rotation to a listener that
 * is installed through handleMessage. render reads ahead of the playback position and decodes each
 * 16-byte sample with parseMotion. It skips samples timed before the last reset position.
 * lastTimestampUs carries reading progress between render calls. onPositionReset and onDisabled
 * clear that progress and tell the listener to reset.
 */
package com.lormetix.adn.camera;

import com.lormetix.adn.common.ByteParser;
import com.lormetix.adn.common.MathUtil;
import com.lormetix.adn.decoder.DecoderInputBuffer;
import com.lormetix.adn.render.BaseRenderer;
import com.lormetix.adn.render.FormatHolder;
import com.lormetix.adn.render.RendererCapabilities;
import com.lormetix.adn.render.RendererException;
import com.lormetix.adn.media.Format;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {

    /**
     * One reusable buffer is cleared and refilled for every sample read in render.
     */
    public final DecoderInputBuffer inputBuffer = new DecoderInputBuffer(1);
    public final ByteParser motionParser = new ByteParser();

    /**
     * Timestamp of the latest sample read. Long.MIN_VALUE means reading starts over.
     */
    public long lastTimestampUs;
    public CameraMotionListener listener;

    public CameraMotionRenderer() {
        super(6);
    }

    @Override
    public String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public void handleMessage(int message, Object object) throws RendererException {
        // Message 8 installs the listener, and a null object removes it. Any other message goes to
        // the base class.
        if (message == 8) {
            listener = (CameraMotionListener) object;
        } else {
            super.handleMessage(message, object);
        }
    }

    @Override
    public int supportsFormat(Format format) {
        return "application/x-camera-motion".equals(format.sampleMimeType)
                ? RendererCapabilities.create(4)
                : RendererCapabilities.create(0);
    }

    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        // Long.MIN_VALUE keeps the render loop condition true, so reading resumes from the new
        // position.
        lastTimestampUs = Long.MIN_VALUE;
        notifyListenerReset();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isEnded() {
        return hasReadStreamToEnd();
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // Reads ahead until a sample lies at least 100000 µs past positionUs. For example, at
        // positionUs 2,000,000 the loop stops once a sample at or after 2,100,000 has been read.
        while (!hasReadStreamToEnd() && lastTimestampUs < positionUs + 100000) {
            inputBuffer.clear();
            FormatHolder formatHolder = getFormatHolder();
            int result = readSource(formatHolder, inputBuffer, 0);
            // Any result other than -4 ends this pass, and so does an end-of-stream buffer. The
            // next render call tries again.
            if (result != -4 || inputBuffer.isEndOfStream()) {
                break;
            }
            // Progress advances even when the sample is not delivered, so skipped samples are not
            // re-read.
            lastTimestampUs = inputBuffer.timeUs;
            // Samples before the last reset position are consumed but not delivered. A null
            // listener also drops samples, which are then lost.
            boolean isAheadOfStartTime = lastTimestampUs < getLastResetPositionUs();
            if (listener != null && !isAheadOfStartTime) {
                inputBuffer.flip();
                float[] rotation = parseMotion(MathUtil.checkNotNull(inputBuffer.data));
                if (rotation != null) {
                    // Delivered times are stream-relative, so the stream offset is subtracted from
                    // the buffer time.
                    MathUtil.checkNotNull(listener).onCameraMotion(lastTimestampUs - getStreamOffsetUs(), rotation);
                }
            }
        }
    }

    @Override
    public void onDisabled() {
        notifyListenerReset();
    }

    // Reads three floats following a 4-byte header from a 16-byte sample.
    public final float[] parseMotion(ByteBuffer buffer) {
        // Samples of any other size give null, and render then skips the listener.
        if (buffer.remaining() != 16) {
            return null;
        }

        motionParser.reset(buffer.array(), buffer.limit());
        // Skips the 4-byte header. The three reads that follow take bytes 4–7, 8–11 and 12–15, and
        // each int's bits become one float.
        motionParser.setPosition(buffer.arrayOffset() + 4);
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            result[i] = Float.intBitsToFloat(motionParser.readInt());
        }
        return result;
    }

    public final void notifyListenerReset() {
        // A local copy keeps the null check and the call on the same listener if handleMessage
        // replaces it in between.
        CameraMotionListener current = listener;
        if (current != null) {
            current.reset();
        }
    }
}
