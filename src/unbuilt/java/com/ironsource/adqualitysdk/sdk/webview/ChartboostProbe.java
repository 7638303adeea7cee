/*
 * Each accessor moves the static counters index and counter forward modulo 128 and returns either
 * a fixed value or a string decoded by decrypt. getInfo builds its result from getName, so the
 * name is decoded again, and the counters move again, on every call. Decoding holds the permuter's
 * shared lock for its whole run, so decodes made from different threads take turns.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

import com.chartboost.sdk.Chartboost;

/**
 * This is the implementation of an adapter for the Chartboost SDK.
 */
public final class ChartboostProbe extends AdapterBase {

    /**
     * Paired with counter: each is recomputed from the other modulo 128, so both stay within 0 to
     * 127.
     */
    private static int index = 1;
    private static int counter;
    /**
     * Given to the permuter and also multiplied into the mask of every decoded character.
     */
    private static long key = 8706025318067162097L;

    @Override
    public final String getName() {
        counter = (index + 41) % 128;
        String s = decrypt("",
                1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern();
        int i = counter + 73;
        index = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return s;
    }

    @Override
    public final ProbeResult getInfo() {
        // getName runs first here, so it updates the counters before this method reads index.
        ChartboostResult result = new ChartboostResult(getName());
        int i = index + 103;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final String getVersion() {
        int i = index + 13;
        counter = i % 128;
        String s = decrypt("",
                i % 2 != 0 ? 1 / (ViewConfiguration.getTapTimeout() * 36)
                : 1 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        int next = index + 65;
        counter = next % 128;
        if (next % 2 != 0) {
            int fault = 83 / 0;
        }
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i = index + 41;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return Chartboost.class;
    }

    // Decodes the characters after the four-character header produced by the permuter
    private static String decrypt(String cipherText, int salt) {
        // A null cipher text leaves chars null, and chars is passed to the permuter as it is.
        char[] chars = cipherText != null ? cipherText.toCharArray() : null;
        // The loop keeps its position in the permuter's static counters, so the lock keeps
        // concurrent decodes from overwriting each other's state.
        synchronized (BitPermuter.lock) {
            char[] permuted = BitPermuter.permute(key, chars, salt);
            // The first four permuted characters are a header that is never output; it serves as a
            // repeating mask, so the character at position p is XORed with header character p % 4.
            BitPermuter.counterB = 4;
            while (true) {
                int position = BitPermuter.counterB;
                if (position >= permuted.length) {
                    // Drops the four header characters, so a permuted array of exactly four
                    // characters gives an empty string.
                    return new String(permuted, 4, permuted.length - 4);
                }
                // shift counts from zero at the first character after the header; for example,
                // position 6 uses header character 2 and shift 2.
                int shift = BitPermuter.counterA = position - 4;
                // shift * key is a long, so the XOR is done in long arithmetic and the cast keeps
                // only its low 16 bits.
                permuted[position] = (char) (permuted[position] ^ permuted[position % 4] ^ shift * key);
                position++;
                BitPermuter.counterB = position;
            }
        }
    }
}
