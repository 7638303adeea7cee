/*
 * Supplies an AdapterBase with a name and a path by decoding a string with a 16-round, two-char
 * block routine keyed by four static chars, then trimming it to a chosen length. createBridge
 * wraps readName's result in a KeyProbeResult, and getTargetClass returns IronSourceAdQuality. As
 * in the sibling providers, tokenIndex and sequenceIndex are shared static counters rewritten
 * modulo 128 on each call, and their parity selects the length passed to decodeText.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class AdQualityKeyProvider extends AdapterBase {
    private static int tokenIndex = 1;
    /**
     * keyOne to keyFour are the four round keys. keyThree and keyFour mix into block[1], and
     * keyOne and keyTwo into block[0].
     */
    private static char keyOne = (char) 34041;
    private static char keyTwo = (char) 64454;
    private static char keyThree = (char) 60031;
    private static int sequenceIndex;
    private static char keyFour = (char) 23079;

    // Decodes pairs of chars with a 16-round block cipher and keeps the first `length` chars.
    private static String decodeText(String encoded, int length) {
        char[] buffer = encoded != null ? encoded.toCharArray() : null;
        synchronized (BlockCipherState.lock) {
            // The loop copies two chars per step, so encoded must have an even length. Otherwise
            // reading index + 1 goes past the end.
            char[] result = new char[buffer.length];
            BlockCipherState.index = 0;
            char[] block = new char[2];
            while (BlockCipherState.index < buffer.length) {
                block[0] = buffer[BlockCipherState.index];
                block[1] = buffer[BlockCipherState.index + 1];
                // sum starts at 58224 and drops by 40503 each round. The running value is an int;
                // its sign and wraparound feed the per-round mix.
                int sum = 58224;
                int delta = 40503;
                for (int i = 0; i < 16; i++) {
                    // block[1] is undone first, using the current block[0]; that updated block[1]
                    // then undoes block[0]. Swapping the order would not invert the rounds.
                    block[1] = (char) (block[1] - ((((block[0] << 4) + keyThree) ^ (block[0] + sum)) ^ ((block[0] >>> 5) + keyFour)));
                    block[0] = (char) (block[0] - ((((block[1] << 4) + keyOne) ^ (block[1] + sum)) ^ ((block[1] >>> 5) + keyTwo)));
                    sum = sum - delta;
                }
                result[BlockCipherState.index] = block[0];
                result[BlockCipherState.index + 1] = block[1];
                BlockCipherState.index += 2;
            }
            // length must not exceed the decoded buffer's size; it drops any trailing padding
            // chars.
            return new String(result, 0, length);
        }
    }

    @Override
    public final String readName() {
        int counter = tokenIndex + 119;
        sequenceIndex = counter % 128;
        // The counter's parity chooses which expression gives the length of the decoded name.
        String topRole = decodeText("", counter % 2 != 0 ? 86 % TextUtils.getOffsetBefore("", 0) : TextUtils.getOffsetBefore("", 0) + 15).intern();
        return topRole;
    }

    @Override
    public final ProbeResult createBridge() {
        KeyProbeResult amp = new KeyProbeResult(readName());
        // The update follows readName, so it uses the sequenceIndex readName just set.
        tokenIndex = (sequenceIndex + 61) % 128;
        return amp;
    }

    @Override
    public final String readPath() {
        int counter = tokenIndex + 37;
        sequenceIndex = counter % 128;
        // Parity again picks between two offsets added to the same axisFromString result for the
        // path length.
        String to = decodeText("", counter % 2 != 0 ? MotionEvent.axisFromString("") + 78 : MotionEvent.axisFromString("") + 52).intern();
        sequenceIndex = (tokenIndex + 15) % 128;
        return to;
    }

    @Override
    public final Class getTargetClass() {
        // Both counters are rewritten before the parity test, so its outcome depends on the
        // previous call's state.
        tokenIndex = (sequenceIndex + 5) % 128;
        int counter = tokenIndex + 21;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return IronSourceAdQuality.class;
    }
}
