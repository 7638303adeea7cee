/*
 * Probe whose version string comes from decodeChars, a shift, rotate and reverse decoder;
 * findClass yields null and the callback map is empty. isEnabled answers from the parity of the
 * shared counters, and every override advances the static counters averyProfes and ECByDec modulo
 * 128. The decoder keeps its index, current character and rotation in ShiftDecoderState under that
 * class's lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class ScrollConfigDecoder extends ProbeResult {

    private static int ECByDec;
    // Subtracted from every decoded character
    private static int volume = 85;
    private static int averyProfes = 1;

    public ScrollConfigDecoder(String validKey) {
        super(validKey);
    }

    @Override
    public final boolean isEnabled() {
        // True when ECByDec is even, since adding 49 flips parity; for ECByDec 0, next is 49,
        // averyProfes becomes 49, the result is true and ECByDec becomes 130 % 128 = 2.
        int next = ECByDec + 49;
        int state = next % 128;
        averyProfes = state;
        boolean result = next % 2 != 0;
        state += 81;
        ECByDec = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final String getVersion() {
        averyProfes = (ECByDec + 41) % 128;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Length, shift and rotation are constants adjusted by platform readings: the sign of the
        // scroll friction and high bits of the double-tap and key-repeat timings.
        String decodedString = decodeChars((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 6, true,
                155 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                "",
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3).intern();
        int next = ECByDec + 65;
        averyProfes = next % 128;
        if (next % 2 == 0) {
            int trap = 41 / 0;
        }
        return decodedString;
    }

    @Override
    public final Class findClass(String name) {
        // Only advances the counters; no name is resolved.
        int next = averyProfes + 13;
        int state = next % 128;
        ECByDec = state;
        if (next % 2 != 0) {
            int trap = 40 / 0;
        }
        state += 33;
        averyProfes = state % 128;
        return null;
    }

    @Override
    public final Map<String, ProbeResult.MethodHandler> getCallbacks() {
        HashMap<String, ProbeResult.MethodHandler> scrollConfigDecoder = new HashMap<>();
        averyProfes = (ECByDec + 9) % 128;
        return scrollConfigDecoder;
    }

    // Shifts each character, rotates the result and optionally reverses it
    private static String decodeChars(int length, boolean reverse, int shift, String source, int rotation) {
        // Precondition: source must hold at least length characters and rotation must not exceed
        // length, or array access or arraycopy throws.
        char[] sourceChars = source != null ? source.toCharArray() : null;
        synchronized (ShiftDecoderState.lock) {
            char[] decoded = new char[length];
            ShiftDecoderState.index = 0;
            while (true) {
                int position = ShiftDecoderState.index;
                if (position >= length) {
                    break;
                }
                ShiftDecoderState.current = sourceChars[position];
                // The net change per character is plus shift minus volume, truncated to char.
                decoded[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + shift);
                int current = ShiftDecoderState.index;
                decoded[current] -= volume;
                ShiftDecoderState.index = current + 1;
            }
            // Left rotation: the first rotation characters move to the end and the rest move to
            // the front, so "abcde" with rotation 2 becomes "cdeab".
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int amount = ShiftDecoderState.rotation;
                System.arraycopy(copy, 0, decoded, length - amount, amount);
                int offset = ShiftDecoderState.rotation;
                System.arraycopy(copy, offset, decoded, 0, length - offset);
            }
            // Reversal runs after rotation, so the example above ends as "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecoderState.index = 0;
                while (true) {
                    int position = ShiftDecoderState.index;
                    if (position >= length) {
                        break;
                    }
                    reversed[position] = decoded[length - position - 1];
                    position++;
                    ShiftDecoderState.index = position;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }
}
