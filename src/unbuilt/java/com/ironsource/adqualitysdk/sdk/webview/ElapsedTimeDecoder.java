/*
 * Probe whose version string comes from decodeXor, with a key chosen by the sign of the time since
 * boot; findClass yields null and the callback map is empty. Every override advances the static
 * counters averyProfes and ECByDec modulo 128, and isAvailable's answer depends on their parity.
 * decodeXor keeps its index and key in XorDecoderState under that class's lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class ElapsedTimeDecoder extends ProbeResult {

    private static int ECByDec;
    /**
     * Xored into every decoded character; only its low 16 bits reach the char result.
     */
    private static long xorSeed = 8179498684762241624L;
    private static int averyProfes = 1;

    public ElapsedTimeDecoder(String validKey) {
        super(validKey);
    }

    @Override
    public final boolean isEnabled() {
        int next = (averyProfes = (ECByDec + 89) % 128) + 19;
        ECByDec = next % 128;
        if (next % 2 != 0) {
            int trap = 3 / 0;
        }
        return true;
    }

    @Override
    public final boolean isAvailable() {
        // True when ECByDec is even: for ECByDec 0, next is 95, which is odd, so the result is
        // true and averyProfes becomes 95.
        int next = ECByDec + 95;
        averyProfes = next % 128;
        return next % 2 != 0;
    }

    @Override
    public final String getVersion() {
        averyProfes = (ECByDec + 61) % 128;
        // elapsedRealtime counts milliseconds since boot and is not negative, so the key is 26152
        // at zero and 26153 otherwise.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String decodedString = decodeXor("",
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 26152).intern();
        averyProfes = (ECByDec + 93) % 128;
        return decodedString;
    }

    @Override
    public final Class findClass(String name) {
        int next = averyProfes + 113;
        ECByDec = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final Map<String, ProbeResult.MethodHandler> getCallbacks() {
        HashMap<String, ProbeResult.MethodHandler> callbackMap = new HashMap<>();
        averyProfes = (ECByDec + 111) % 128;
        return callbackMap;
    }

    // Xors each character with its position times the key and with the seed
    private static String decodeXor(String message, int key) {
        char[] messageChars = message != null ? message.toCharArray() : null;
        synchronized (XorDecoderState.lock) {
            XorDecoderState.key = key;
            // The output has the same length as the input.
            char[] decoded = new char[messageChars.length];
            XorDecoderState.index = 0;
            while (true) {
                int position = XorDecoderState.index;
                if (position >= messageChars.length) {
                    return new String(decoded);
                }
                // At position 0 the key term is zero, so the first character is xored only with
                // the seed; at position 2 with key 26153 the key term is 52306.
                decoded[position] = (char) (messageChars[position] ^ XorDecoderState.key * position ^ xorSeed);
                XorDecoderState.index++;
            }
        }
    }
}
