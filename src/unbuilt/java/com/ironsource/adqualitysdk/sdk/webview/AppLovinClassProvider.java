/*
 * Supplies an AdapterBase with a name and a path by XOR-decoding a string with a per-position key.
 * createBridge wraps readName's result in an AppLovinProbeResult, and getTargetClass returns
 * AppLovinSdk. Static counters tokenIndex and sequenceIndex are rewritten modulo 128 on each call,
 * and their parity gates the tail of some methods.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinClassProvider extends AdapterBase {
    private static int sequenceIndex;
    /**
     * Long mask XORed into every char; the char cast keeps only its low 16 bits.
     */
    private static long seedValue = 8374112132067932592L;
    private static int tokenIndex = 1;

    @Override
    public final String readName() {
        sequenceIndex = (tokenIndex + 53) % 128;
        // Color.red(0) extracts bits 16..23 of zero, which is 0, so the hash is 43933.
        String result = decodeString("", Color.red(0) + 43933).intern();
        sequenceIndex = (tokenIndex + 113) % 128;
        return result;
    }

    @Override
    public final ProbeResult createBridge() {
        AppLovinProbeResult instant = new AppLovinProbeResult(readName());
        int counter = tokenIndex + 63;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return instant;
    }

    @Override
    public final String readPath() {
        sequenceIndex = (tokenIndex + 35) % 128;
        // A jump-tap timeout below 65536 shifts to 0, giving a hash of 6673.
        String token = decodeString("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 6673).intern();
        int counter = tokenIndex + 91;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return token;
    }

    @Override
    public final Class getTargetClass() {
        int counter = sequenceIndex + 5;
        tokenIndex = counter % 128;
        if (counter % 2 == 0) {
            int trap = 85 / 0;
        }
        return AppLovinSdk.class;
    }

    // XORs each char with its position times `hash` and the seed.
    private static String decodeString(String encoded, int hash) {
        char[] baseArray = encoded != null ? encoded.toCharArray() : null;
        synchronized (XorState.lock) {
            // The hash is stored in shared XorState, so the lock must cover the whole loop to keep
            // another thread's hash from replacing it mid-decode.
            XorState.key = hash;
            char[] charsArray = new char[baseArray.length];
            XorState.index = 0;
            while (XorState.index < baseArray.length) {
                int i = XorState.index;
                // Position 0 ignores the hash, since key * 0 is 0. The int product can overflow,
                // but only its low 16 bits matter after the cast.
                charsArray[i] = (char) (int) (baseArray[i] ^ XorState.key * i ^ seedValue);
                XorState.index++;
            }
            return new String(charsArray);
        }
    }
}
