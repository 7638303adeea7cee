/*
 * Holds two flags and a label read once from a JSON object, each under a key that formatText
 * produces during construction. Missing flags fall back to the org.json default of false, and the
 * label value always goes through StringCodec.decode. The getters return the stored values and
 * update the shared static counters. formatText serializes its work on CharDecodeState.lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class ProfileConfig {

    private String label;
    private boolean tapEnabled;
    private boolean threadFlag;

    // Counters driven by the obfuscated control flow.
    private static int branchState = 1;
    private static int branchCounter;
    // Offset subtracted from every decoded character.
    private static int charOffset = 108;

    public ProfileConfig(JSONObject json) {
        // The length, offset and rotation arguments are built from platform calls combined with
        // constants, and their results fix which key string is produced.
        this.tapEnabled = json.optBoolean(formatText((ViewConfiguration.getDoubleTapTimeout() >> 16) + 10, true,
                MotionEvent.axisFromString("") + 211, "",
                1 - KeyEvent.normalizeMetaState(0)).intern());
        int length = 8 - android.os.Process.getGidForName("");
        long threadTime = SystemClock.currentThreadTimeMillis();
        this.threadFlag = json.optBoolean(formatText(length, true,
                (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 209,
                "", 3 - (ViewConfiguration.getDoubleTapTimeout() >> 16))
                .intern());
        // The raw string under this key is decoded before being stored, so getLabel returns the
        // decoded form.
        this.label = StringCodec.decode(json.optString(formatText(KeyEvent.keyCodeFromString("") + 6, true,
                android.os.Process.getGidForName("") + 215, "",
                (ViewConfiguration.getScrollBarSize() >> 8) + 6).intern()));
    }

    public final String getLabel() {
        int counter = branchCounter;
        int i = counter + 61;
        branchState = i % 128;
        String str;
        if (i % 2 == 0) {
            str = this.label;
            int unused = 9 / 0;
        } else {
            str = this.label;
        }
        counter += 117;
        branchState = counter % 128;
        return str;
    }

    public final boolean isTapEnabled() {
        int i = branchState = (branchCounter + 5) % 128;
        boolean z = this.tapEnabled;
        int i2 = i + 91;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return z;
    }

    public final boolean isThreadFlagSet() {
        int i = branchState = (branchCounter + 121) % 128;
        boolean z = this.threadFlag;
        branchCounter = (i + 109) % 128;
        return z;
    }

    // Decodes an obfuscated string constant: shift, rotate, then optionally reverse.
    private static String formatText(int length, boolean reverse, int offset, String source, int rotation) {
        char[] sourceChars = (char[]) (source != null ? source.toCharArray() : source);
        // The loops use the shared CharDecodeState index and rotation, so the lock keeps
        // concurrent decodes from interleaving.
        synchronized (CharDecodeState.lock) {
            // The result has the requested length and reads that many characters from source, so
            // source must be at least that long.
            char[] result = new char[length];
            CharDecodeState.index = 0;
            while (true) {
                int idx = CharDecodeState.index;
                if (idx >= length) {
                    break;
                }
                CharDecodeState.current = sourceChars[idx];
                // Each character becomes the source character plus offset minus charOffset.
                // Example: offset 110 and charOffset 108 turn 'a' (97) into 'c' (99).
                result[CharDecodeState.index] = (char) (CharDecodeState.current + offset);
                int pos = CharDecodeState.index;
                result[pos] -= charOffset;
                CharDecodeState.index = pos + 1;
            }
            // Rotates left by rotation, moving the first rotation characters to the end, which
            // requires rotation to be no larger than length. Example: length 5 and rotation 2 turn
            // "abcde" into "cdeab".
            if (rotation > 0) {
                CharDecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int shift = CharDecodeState.rotation;
                System.arraycopy(copy, 0, result, length - shift, shift);
                int tail = CharDecodeState.rotation;
                System.arraycopy(copy, tail, result, 0, length - tail);
            }
            // Reversal comes last, so the example above ends as "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                CharDecodeState.index = 0;
                while (true) {
                    int idx = CharDecodeState.index;
                    if (idx >= length) {
                        break;
                    }
                    reversed[idx] = result[length - idx - 1];
                    idx++;
                    CharDecodeState.index = idx;
                }
                result = reversed;
            }
            return new String(result);
        }
    }
}
