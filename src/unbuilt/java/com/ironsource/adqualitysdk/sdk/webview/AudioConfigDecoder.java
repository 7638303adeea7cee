/*
 * Probe subclass that reports itself enabled and available, returns null from findClass and an
 * empty callback map, and builds its version string with decodeString. Each override also advances
 * the static counters averyProfes and ECByDec, which are kept in 0..127 by modulo 128 and shared
 * by all instances. The decoder reads static tables and writes the shared SeedDecoderState under
 * its lock, so concurrent decodes are serialised.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class AudioConfigDecoder extends ProbeResult {

    private static int averyProfes = 1;
    private static int ECByDec;
    /**
     * Added to every table index in decodeString, together with the caller's tableStart.
     */
    private static int tableOffset = 781795593;
    private static short[] shortTable;
    /**
     * Added to firstChar to form the first decoded character.
     */
    private static int charBase = 1159189504;
    /**
     * Added to lengthOffset to give the output length, and to the table entry when the length is
     * read from the table.
     */
    private static int lengthBias = 109;
    /**
     * While this is non-null, byte entries are read from it; shortTable is used only when it is
     * null.
     */
    private static byte[] byaddressSeed = {};

    public AudioConfigDecoder(String validKey) {
        super(validKey);
    }

    @Override
    public final boolean isEnabled() {
        ECByDec = (averyProfes + 115) % 128;
        return true;
    }

    @Override
    public final boolean isAvailable() {
        averyProfes = (ECByDec + 7) % 128;
        return true;
    }

    @Override
    public final String getVersion() {
        ECByDec = (averyProfes + 81) % 128;
        float minVolume = AudioTrack.getMinVolume();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Each argument is a fixed constant adjusted by the sign or a shifted value of a platform
        // reading, so the decoded result depends on both.
        String decodedString = decodeString((short) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 1159189435,
                TextUtils.lastIndexOf("", '0', 0, 0) - 101,
                -781795593 - TextUtils.getOffsetBefore("", 0),
                (byte) (27 - (ViewConfiguration.getTapTimeout() >> 16))).intern();
        int next = ECByDec + 123;
        averyProfes = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return decodedString;
    }

    @Override
    public final Class findClass(String name) {
        int next = ECByDec + 29;
        averyProfes = next % 128;
        if (next % 2 == 0) {
            int trap = 91 / 0;
        }
        return null;
    }

    @Override
    public final Map<String, ProbeResult.MethodHandler> getCallbacks() {
        HashMap<String, ProbeResult.MethodHandler> callbackMap = new HashMap<>();
        ECByDec = (averyProfes + 121) % 128;
        return callbackMap;
    }

    // Each character is the previous one plus a table entry xored with the key, read backwards from the table
    private static String decodeString(short delta, int firstChar, int lengthOffset, int tableStart, byte xorKey) {
        String result;
        // Position, key, previous character and count live in static SeedDecoderState fields, so
        // the lock keeps two decodes from interleaving.
        synchronized (SeedDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            int length = lengthOffset + bias;
            int lengthFromTable;
            // A computed length of -1 means the real length is stored in the table;
            // lengthFromTable then also moves the read start up by one, past that stored length
            // entry.
            if (length == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = byaddressSeed;
                if (bytes != null) {
                    // The byte or short cast truncates entry plus bias, so a large entry can wrap
                    // negative and take the empty-result path below.
                    length = (byte) (bytes[tableOffset + tableStart] + bias);
                } else {
                    length = (short) (shortTable[tableOffset + tableStart] + bias);
                }
            }
            // A length of zero or less skips decoding and returns an empty string.
            if (length > 0) {
                // The first character comes from firstChar, so length - 1 entries are read
                // downward, ending at tableStart + tableOffset + lengthFromTable; for length 3
                // with no stored length, reads hit tableStart + tableOffset + 1 and then
                // tableStart + tableOffset.
                SeedDecoderState.position = tableStart + length - 2 + tableOffset + lengthFromTable;
                SeedDecoderState.xorKey = xorKey;
                builder.append(SeedDecoderState.current = (char) (firstChar + charBase));
                SeedDecoderState.previous = SeedDecoderState.current;
                SeedDecoderState.count = 1;
                while (SeedDecoderState.count < length) {
                    byte[] bytes = byaddressSeed;
                    if (bytes != null) {
                        byte value = bytes[SeedDecoderState.position--];
                        // Entry plus delta is truncated to byte before the xor, and the sum with
                        // the previous character is truncated to char.
                        SeedDecoderState.current = (char) (SeedDecoderState.previous + ((byte) (value + delta) ^ SeedDecoderState.xorKey));
                    } else {
                        short value = shortTable[SeedDecoderState.position--];
                        // Same step as the byte path, but entry plus delta is truncated to short.
                        SeedDecoderState.current = (char) (SeedDecoderState.previous + ((short) (value + delta) ^ SeedDecoderState.xorKey));
                    }
                    builder.append(SeedDecoderState.current);
                    SeedDecoderState.previous = SeedDecoderState.current;
                    SeedDecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
