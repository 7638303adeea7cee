/*
 * Lets one stored object serve two callback interfaces. timeUsToTargetTime reads it as
 * FlacStreamMetadata and returns a sample number. getAsInt reads it as an
 * UncheckedFilterInputStream.
 */
package androidx.media3.extractor.flac;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;

import org.apache.commons.io.function.IOIntSupplier;
import org.apache.commons.io.input.UncheckedFilterInputStream;

// Holds either a FlacStreamMetadata or an UncheckedFilterInputStream, depending on which interface is used.
public final class a_2 implements BinarySearchSeeker.SeekTimestampConverter, IOIntSupplier {
    /**
     * A caller may use only the method that matches the type it passed; the other method throws
     * ClassCastException.
     */
    public final Object b;

    @Override
    public long timeUsToTargetTime(long x) {
        return ((FlacStreamMetadata) b).getSampleNumber(x);
    }

    public a_2(Object obj) {
        b = obj;
    }

    @Override
    public int getAsInt() {
        return UncheckedFilterInputStream.f((UncheckedFilterInputStream) b);
    }
}
