/*
 * The name and version come from decrypt, a table lookup that reads the encoded input from its
 * last element to its first and subtracts a shift from each entry. The result is built from the
 * decoded name, and getSdkClass returns the imported SDK class. Two static flags choose which of
 * three inputs decrypt reads, and each accessor moves counter and index modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.AudioTrack;
import android.view.ViewConfiguration;

import com.hyprmx.android.sdk.placement.PlacementType;

/**
 * This is the implementation of an adapter for the HyprMX SDK
 */
public final class HyprMxProbe extends AdapterBase {

    private static int counter = 1;
    /**
     * useBytes is checked first, so while it is true only the byte input is read and the other two
     * inputs are ignored.
     */
    private static boolean useSourceText = true;
    private static boolean useBytes = true;
    /**
     * Subtracted from every table entry that decrypt reads.
     */
    private static int shift = 5;
    private static int index;
    /**
     * Indexed by an encoded value plus or minus the offset; every such index must fall within the
     * table's bounds.
     */
    private static char[] table = {};

    @Override
    public final String getName() {
        int i = counter + 111;
        index = i % 128;
        return decrypt(null,
                i % 2 != 0 ? 84 >>> ViewConfiguration.getMaximumFlingVelocity() / 108
                : 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null,
                "").intern();
    }

    @Override
    public final ProbeResult getInfo() {
        HyprMxResult result = new HyprMxResult(getName());
        int i = counter + 23;
        index = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final String getVersion() {
        counter = (index + 97) % 128;
        float minVolume = AudioTrack.getMinVolume();
        // 127 minus the sign of the minimum volume gives an offset of 126, 127 or 128.
        String s = decrypt(null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null,
                "")
                .intern();
        index = (counter + 53) % 128;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i = index + 75;
        counter = i % 128;
        if (i % 2 == 0) {
            Class<PlacementType> sdkClass = PlacementType.class;
            int fault = 54 / 0;
            return sdkClass;
        }
        return PlacementType.class;
    }

    // Maps each encoded value, read from the end, through the lookup table
    private static String decrypt(String str, int offset, int[] values, String str2) {
        try {
            byte[] bytes = str2 != null ? str2.getBytes("") : null;
            char[] chars = str != null ? str.toCharArray() : null;
            String result;
            // DecodeState's static length and index serve as loop variables, so the lock keeps
            // concurrent decodes apart.
            synchronized (DecodeState.lock) {
                char[] cArr = table;
                int tableShift = shift;
                if (useBytes) {
                    char[] decoded = new char[DecodeState.length = bytes.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        // Output i reads input element length-1-i, so the text comes out reversed:
                        // with length 3, output 0 reads element 2. Bytes are signed, so an offset
                        // of 127 maps -128..127 onto indices 0..254.
                        decoded[DecodeState.index] = (char) (cArr[bytes[(DecodeState.length - 1) - DecodeState.index] + offset] - tableShift);
                        DecodeState.index++;
                    }
                    return new String(decoded);
                }
                // Reached only when useBytes is false; the chars array must then not be null, and
                // the offset is subtracted instead of added.
                if (useSourceText) {
                    char[] decoded = new char[DecodeState.length = chars.length];
                    DecodeState.index = 0;
                    while (DecodeState.index < DecodeState.length) {
                        decoded[DecodeState.index] = (char) (cArr[chars[(DecodeState.length - 1) - DecodeState.index] - offset] - tableShift);
                        DecodeState.index++;
                    }
                    return new String(decoded);
                }
                // Used when both flags are false; reads the int array, which must then not be
                // null.
                char[] decoded = new char[DecodeState.length = values.length];
                DecodeState.index = 0;
                while (DecodeState.index < DecodeState.length) {
                    decoded[DecodeState.index] = (char) (cArr[values[(DecodeState.length - 1) - DecodeState.index] - offset] - tableShift);
                    DecodeState.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave a method that does not declare it. The
     * method never returns normally; its return type only lets callers write throw in front of it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
