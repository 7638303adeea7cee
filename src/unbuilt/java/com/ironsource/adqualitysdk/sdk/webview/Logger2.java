/*
 * Logging helpers that put a prefix before the caller's tag and send warnings and errors to
 * ErrorReporter.report, or debug lines to Logger3.debug. log is the single reporting path. The
 * other reporting methods differ only in whether they pass a throwable, a BaseAdException or
 * neither. decode rebuilds the prefix text with a pair-wise cipher under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;
import android.text.TextUtils;

public final class Logger2 {
    // Flow counters: flowCounterA always stays odd and flowCounterB even, so the throwing branches are never taken.
    private static int flowCounterA = 1;
    private static int flowCounterB;
    // Keys of the string decoder below.
    private static char key3 = '\uc77c';
    private static char key1 = '\uf10e';
    private static char key2 = '\u070d';
    private static char key0 = '\u6175';

    public static void log(String str, String str2, Throwable th, BaseAdException th2) {
        StringBuilder builder = new StringBuilder();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The length passed to decode is 5 minus the sign of the thread CPU time, so it is 5 at 0
        // ms and 4 at, say, 12 ms. str2 must not be null, because its hashCode becomes the hex
        // code passed as the third argument.
        ErrorReporter.report(builder.append(decode("",
                5 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))).append(str).toString(), str2,
                Integer.toHexString(str2.hashCode()), th, th2, null, false);
        // Only the shared counters change after reporting; no value comes back to the caller.
        flowCounterB = (flowCounterA + 35) % 128;
    }

    public static void logWithHandler(String str, String str2, BaseAdException th) {
        int i = flowCounterA + 115;
        flowCounterB = i % 128;
        int parity = i % 2;
        // The BaseAdException goes in the fourth slot of log, with no throwable.
        log(str, str2, null, th);
        if (parity != 0) {
            throw null;
        }
        int i2 = flowCounterA + 3;
        flowCounterB = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    public static void logDebug(String str, String str2) {
        // The decoded prefix is interned and joined to the caller's tag before the debug call.
        Logger3.debug(decode("", TextUtils.getOffsetAfter("", 0) + 4).intern() + str, str2);
        int i = flowCounterB + 55;
        flowCounterA = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        int i = flowCounterA + 113;
        flowCounterB = i % 128;
        int parity = i % 2;
        // The throwable goes in the third slot of log, with no BaseAdException.
        log(str, str2, th, null);
        if (parity != 0) {
            throw null;
        }
    }

    public static void logWarning(String str, String str2) {
        flowCounterA = (flowCounterB + 59) % 128;
        // Reports with neither a throwable nor an exception attached.
        log(str, str2, null, null);
        flowCounterB = (flowCounterA + 59) % 128;
    }

    // Decodes an obfuscated string with 16 TEA-like rounds over each pair of chars.
    private static String decode(String str, int length) {
        char[] encoded = str != null ? str.toCharArray() : null;
        // TeaCipherState.position is a shared static loop index, so the lock stops concurrent
        // decodes from interleaving.
        synchronized (TeaCipherState.lock) {
            char[] decoded = new char[encoded.length];
            TeaCipherState.position = 0;
            char[] pair = new char[2];
            while (true) {
                int position = TeaCipherState.position;
                if (position >= encoded.length) {
                    // Only the first length chars are kept, which drops whatever follows the
                    // wanted text in the last pair.
                    return new String(decoded, 0, length);
                }
                pair[0] = encoded[position];
                position++;
                pair[1] = encoded[position];
                // Each pair runs 16 rounds. The sum starts at 58224 and drops by 40503 each round,
                // and every char result wraps at 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    pair[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + key0;
                    // The first char is updated from the new second char, so the two steps inside
                    // a round must stay in this order.
                    pair[0] = (char) (first - ((newSecond >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                int writePosition = TeaCipherState.position;
                decoded[writePosition] = pair[0];
                decoded[writePosition + 1] = pair[1];
                TeaCipherState.position = writePosition + 2;
            }
        }
    }
}
