/*
 * Static classes here turn built-in character tables into the adapter and SDK class names that
 * each ad-network probe reports. AdapterDecoderBase holds the name decoder and the inherited final
 * getAdapterName and getAdapter, which wrap the decoded name in a ByteDanceAdapter.
 * ByteDanceDecoder and PangleDecoder supply getClassName and getSdkClass, each with its own
 * private decoder. Every decoder fills its output under a lock owned by a helper class, because
 * the loop cursor lives in that helper's static fields and is shared by all callers.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.ImageFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.nio.charset.Charset;

/**
 * Both nested subclasses inherit the final getAdapterName and getAdapter, so both report a
 * ByteDanceAdapter and differ only in the class name and SDK class they return.
 */
public abstract class AdapterDecoderBase extends AdapterBase {
    /**
     * Branch flags for decode: enabledB is tested first, so with both true as initialized the
     * byte-input branch runs.
     */
    private static boolean enabledA = true;
    private static boolean enabledB = true;

    /**
     * Counters are only assigned as a non-negative sum modulo 128, so they stay in 0..127.
     */
    private static int index = 0;
    private static int offset = 160;
    private static int counter = 1;

    /**
     * Lookup table indexed by decode; offset is subtracted from each entry it returns.
     */
    private static char[] table = {};

    // Maps each input value, read from the end, through the lookup table
    private static String decode(String data, int key, int[] chunk, String encoded) {
        // ISO-8859-1 maps each char to one byte, and Java bytes are signed, so values of 0x80 and
        // above give negative numbers before key is added.
        byte[] input = (encoded != null) ? encoded.getBytes(Charset.forName("ISO-8859-1")) : null;
        char[] charData = (data != null) ? data.toCharArray() : null;
        char[] tableCopy = table;
        String decoded;
        char[] decodedCharArray;
        int offsetCopy;

        // The cursor and length live in DecodeState's static fields, so concurrent callers would
        // overwrite each other's position without this lock.
        synchronized (DecodeState.lock) {
            offsetCopy = offset;
            if (enabledB) {
                DecodeState.length = input.length;
                decodedCharArray = new char[DecodeState.length];
                DecodeState.position = 0;
                while (DecodeState.position < DecodeState.length) {
                    // Output is built from the input in reverse order: with input bytes {2, 5} and
                    // key 3, out[0] = table[8] - 160 and out[1] = table[5] - 160.
                    decodedCharArray[DecodeState.position] =
                            (char) (tableCopy[input[DecodeState.length - 1 -
                                    DecodeState.position] + key] - offsetCopy);
                    DecodeState.position++;
                }

                decoded = new String(decodedCharArray);
                return decoded;
            } else if (enabledA) {
                DecodeState.length = charData.length;
                decodedCharArray = new char[DecodeState.length];
                DecodeState.position = 0;
                while (DecodeState.position < DecodeState.length) {
                    decodedCharArray[DecodeState.position] =
                            (char) (tableCopy[charData[DecodeState.length - 1 -
                                    DecodeState.position] - key] - offsetCopy);
                    DecodeState.position++;
                }

                decoded = new String(decodedCharArray);
                return decoded;
            } else {
                // The int-array branch, reached only when both flags are false, reads values from
                // chunk the same way.
                DecodeState.length = chunk.length;
                decodedCharArray = new char[DecodeState.length];
                DecodeState.position = 0;
                while (DecodeState.position < DecodeState.length) {
                    decodedCharArray[DecodeState.position] =
                            (char) (tableCopy[chunk[DecodeState.length - 1 -
                                    DecodeState.position] - key] - offsetCopy);
                    DecodeState.position++;
                }

                decoded = new String(decodedCharArray);
                return decoded;
            }
        }
    }

    @Override
    public final String getAdapterName() {
        counter = (index + 67) % 128;
        final int bpp = ImageFormat.getBitsPerPixel(0) + 128;
        // The key is the platform bit-depth lookup for format 0 plus 128; the decoded name is
        // interned so repeated calls share one string instance.
        final String result = decode(null, bpp, null, "")
                .intern();
        final int next = counter + 123;
        index = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final ProbeResult getAdapter() {
        // getAdapterName runs again here, so every call decodes the name afresh before wrapping
        // it.
        final ByteDanceAdapter byteDanceAdapter = new ByteDanceAdapter(getAdapterName());
        final int next = index + 87;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return byteDanceAdapter;
    }
    /**
     * Reports TTAdSdk as its SDK class and decodes its class name with its own table and decode,
     * which hides the base decode.
     */
    public static final class ByteDanceDecoder extends AdapterDecoderBase {
        @Override
        public final String getClassName() {
            index = (counter + 77) % 128;
            String result = decode("", new int[]{}, true).intern();
            index = (counter + 23) % 128;
            return result;
        }

        @Override
        public final Class getSdkClass() {
            // Referencing TTAdSdk.class needs that SDK on the classpath, or loading this class
            // fails.
            Class clazz = TTAdSdk.class;
            int i = index + 53;
            counter = i % 128;
            index = (counter + 9) % 128;
            return clazz;
        }

        private static int index = 1;
        private static int counter = 0;

        private static char[] table = {};

        // chunk holds the table start, length, shift and rotation
        private static String decode(String data, int[] chunk, boolean reverse) {
            byte[] input = (data != null) ? data.getBytes(Charset.forName("ISO-8859-1")) : null;
            String decoded;
            synchronized (ByteDecodeState.lock) {
                int start = chunk[0];
                int length = chunk[1];
                int shift = chunk[2];
                int rotation = chunk[3];
                char[] tableCopy = table;
                char[] decodedCharArray = new char[length];
                // The output starts as a slice of table from start of the given length; each later
                // step rewrites this working array.
                System.arraycopy(tableCopy, start, decodedCharArray, 0, length);
                if (input != null) {
                    char[] buffer = new char[length];
                    ByteDecodeState.position = 0;
                    char previous = '\0';
                    while (ByteDecodeState.position < length) {
                        int position = ByteDecodeState.position;
                        if (input[position] == 1) {
                            // Each input byte adds one extra bit while the running previous value
                            // is subtracted, e.g. char 3 with byte 1 and previous 0 gives 7, then
                            // char 4 with byte 0 gives 8 - 7 = 1.
                            buffer[position] = (char) ((decodedCharArray[position] << 1) + 1 - previous);
                        } else {
                            buffer[position] = (char) ((decodedCharArray[position] << 1) - previous);
                        }
                        previous = buffer[position];
                        ByteDecodeState.position = position + 1;
                    }
                    decodedCharArray = buffer;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, split is 3 and
                // "abcde" becomes "cdeab".
                if (rotation > 0) {
                    char[] buffer = new char[length];
                    System.arraycopy(decodedCharArray, 0, buffer, 0, length);
                    int split = length - rotation;
                    System.arraycopy(buffer, 0, decodedCharArray, split, rotation);
                    System.arraycopy(buffer, rotation, decodedCharArray, 0, split);
                }
                // Reversal runs after rotation, so swapping these two steps would give a different
                // string.
                if (reverse) {
                    char[] buffer = new char[length];
                    ByteDecodeState.position = 0;
                    while (ByteDecodeState.position < length) {
                        int position = ByteDecodeState.position;
                        buffer[position] = decodedCharArray[length - position - 1];
                        ByteDecodeState.position = position + 1;
                    }
                    decodedCharArray = buffer;
                }
                // Subtracts chunk[2], the same value as shift, from every character; zero or
                // negative shift leaves them unchanged.
                if (shift > 0) {
                    ByteDecodeState.position = 0;
                    while (ByteDecodeState.position < length) {
                        int position = ByteDecodeState.position;
                        decodedCharArray[position] -= chunk[2];
                        ByteDecodeState.position = position + 1;
                    }
                }
                decoded = new String(decodedCharArray);
            }
            return decoded;
        }
    }

    /**
     * Reports PAGSdk as its SDK class and decodes its class name with an XOR over its own table.
     */
    public static final class PangleDecoder extends AdapterDecoderBase {
        @Override
        public final String getClassName() {
            final int i = counter2 + 97;
            index2 = i % 128;
            // The parity of counter2 + 97 chooses between two argument sets built from platform
            // constants and literals; with counter2 at its initial 1 the sum is 98, selecting the
            // second set.
            return (i % 2 != 0
                    ? decodeChunk((char) View.resolveSize(1, 1), 1 - (byte) KeyEvent.getModifierMetaStateMask(),
                    73 / (ViewConfiguration.getScrollDefaultDelay() + 84))
                    : decodeChunk((char) View.resolveSize(0, 0), (byte) KeyEvent.getModifierMetaStateMask() + 1,
                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 43)).intern();
        }

        @Override
        public final Class getSdkClass() {
            // Referencing PAGSdk.class needs that SDK on the classpath.
            Class clazz = PAGSdk.class;

            int i = counter2 + 45;
            index2 = i % 128;

            if (i % 2 != 0) {
                i = 38 / 0;
            }

            i = counter2 + 39;
            index2 = i % 128;
            if (i % 2 != 0) {
                throw null;
            }

            return clazz;
        }

        private static int index2 = 0;
        private static int counter2 = 1;

        private static char[] table = {};
        /**
         * Multiplied by the position, this gives each character a different XOR key.
         */
        private static long seed = -5994887538470238555L;

        // XORs each table character with a position-dependent key and the given mask
        private static String decodeChunk(char mod, int start, int len) {
            // The cursor is CharCipher's static index, so the lock keeps concurrent decodes from
            // sharing it.
            synchronized (CharCipher.lock) {
                char[] buffer = new char[len];
                CharCipher.index = 0;
                while (CharCipher.index < len) {
                    int position = CharCipher.index;
                    // position * seed is a long; the cast keeps only its low 16 bits, and at
                    // position 0 the result is just table[start] ^ mod.
                    buffer[position] = (char) (int) (table[start + position] ^ position * seed ^ mod);
                    CharCipher.index = position + 1;
                }
                return new String(buffer);
            }
        }
    }
}
