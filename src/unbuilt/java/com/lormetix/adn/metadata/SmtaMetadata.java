/*
 * Metadata entry holding a capture frame rate and an SVC temporal layer count, compared and hashed
 * by both values.
 */
package com.lormetix.adn.metadata;

import androidx.annotation.Nullable;

import com.lormetix.adn.media.Metadata;

import primitives.FloatUtil;

public final class SmtaMetadata implements Metadata.Entry {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SmtaMetadata other = (SmtaMetadata) obj;
        // Frame rates are compared with plain ==, so they must match exactly, with no tolerance.
        return captureFrameRate == other.captureFrameRate
                && svcTemporalLayerCount == other.svcTemporalLayerCount;
    }

    @Override
    public int hashCode() {
        // Standard 17/31 accumulation: the frame-rate hash goes in first, then the layer count is
        // added as is. For a frame-rate hash h and count 2 the result is 31*(31*17+h)+2.
        int result = 17;
        result = 31 * result + FloatUtil.hash(captureFrameRate);
        result = 31 * result + svcTemporalLayerCount;
        return result;
    }

    @Override
    public String toString() {
        return "smta: captureFrameRate="
                + captureFrameRate
                + ", svcTemporalLayerCount="
                + svcTemporalLayerCount;
    }
}
