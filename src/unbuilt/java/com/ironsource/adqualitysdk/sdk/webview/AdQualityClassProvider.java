/*
 * Supplies an AdapterBase with a name, a path and a target class, building both strings by
 * XOR-decoding a slice of the static Foo table and interning the result. createBridge wraps the
 * readName string in a ClassProbeResult. The static counters tokenIndex and sequenceIndex are
 * shared by all four methods: each call derives one from the other modulo 128, and the parity of
 * that sum picks which argument set reaches decodeString. The calls therefore depend on each other
 * only through these counters.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class AdQualityClassProvider extends AdapterBase {
    /**
     * tokenIndex and sequenceIndex only feed parity tests; every update is a non-negative sum
     * taken modulo 128, so both stay within 0..127.
     */
    private static int tokenIndex = 1;
    private static int sequenceIndex;
    /**
     * Source table for decodeString; every startIndex plus length requested must fall inside it.
     */
    private static char[] Foo = {};
    private static long seedValue = -3015286477703362408L;

    @Override
    public final String readName() {
        // The parity of this sum picks the branch. For example, sequenceIndex 0 gives 75, which is
        // odd, so the else branch runs and tokenIndex becomes 75.
        int counter = sequenceIndex + 75;
        tokenIndex = counter % 128;
        char key;
        int startIndex;
        int length;
        if (counter % 2 == 0) {
            key = (char) (ViewConfiguration.getWindowTouchSlop() - 10);
            startIndex = 36 / (ViewConfiguration.getDoubleTapTimeout() % 46);
            long uptimeMillis = SystemClock.uptimeMillis();
            // The ternary is the sign of uptime. With a positive uptime, the length is 36 << 1 =
            // 72 here and 1 + 10 = 11 in the other branch.
            length = 36 << (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        } else {
            key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
            startIndex = 51 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            long uptimeMillis = SystemClock.uptimeMillis();
            length = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 10;
        }
        String result = decodeString(key, startIndex, length).intern();
        // The update happens after decoding, so the next caller sees a counter derived from this
        // call.
        sequenceIndex = (tokenIndex + 43) % 128;
        return result;
    }

    @Override
    public final ProbeResult createBridge() {
        // readName runs first and moves the counters before this method reads tokenIndex.
        ClassProbeResult jinrikisha = new ClassProbeResult(readName());
        int counter = tokenIndex + 79;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return jinrikisha;
    }

    @Override
    public final String readPath() {
        int counter = tokenIndex + 39;
        sequenceIndex = counter % 128;
        // Both branches pass the same base key 41773 offset by a shifted timeout; they differ in
        // start index and length.
        String origIn = (counter % 2 != 0
                ? decodeString((char) (41773 - (ViewConfiguration.getDoubleTapTimeout() >>> 19)),
                ViewConfiguration.getScrollDefaultDelay() << 118, 17 % ImageFormat.getBitsPerPixel(0))
                : decodeString((char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 41773),
                ViewConfiguration.getScrollDefaultDelay() >> 16, ImageFormat.getBitsPerPixel(0) + 52)).intern();
        tokenIndex = (sequenceIndex + 35) % 128;
        return origIn;
    }

    @Override
    public final Class getTargetClass() {
        int counter = tokenIndex + 89;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return IronSourceAdQuality.class;
    }

    // XORs `length` table chars from `startIndex` with a position-dependent key.
    private static String decodeString(char key, int startIndex, int length) {
        // CharCipher.index is a shared static loop counter, so the lock keeps concurrent decodes
        // from advancing each other's position.
        synchronized (CharCipher.lock) {
            char[] charsArray = new char[length];
            CharCipher.index = 0;
            while (CharCipher.index < length) {
                int i = CharCipher.index;
                // The long product i * seedValue is XORed with the table char and the key; only
                // the low 16 bits survive the char cast.
                charsArray[i] = (char) (int) (Foo[startIndex + i] ^ i * seedValue ^ key);
                CharCipher.index = i + 1;
            }
            return new String(charsArray);
        }
    }
}
