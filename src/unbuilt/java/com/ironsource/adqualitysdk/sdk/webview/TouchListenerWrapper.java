/*
 * Wraps a View.OnTouchListener so a callback sees each touch first and the wrapped listener then
 * decides the result. The callback's return value is ignored, and its failures are reported to
 * ErrorReporter with messages from decodeString, a 16-round block routine over a copy of the
 * static key table. onTouch returns the wrapped listener's result, or false when none is set.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerWrapper extends ValueHolder<View.OnTouchListener> implements View.OnTouchListener {
    private static int seedA = 1;
    private static int phase = 0;

    private TouchCallback callback;


    public interface TouchCallback {
        boolean dispatchTouch(TouchListenerWrapper touchListenerWrapper, View view, MotionEvent motionEvent);
    }

    public TouchListenerWrapper(View.OnTouchListener listener, TouchCallback callback) {
        super(listener);
        this.callback = callback;
    }

    private static int[] table = {};

    // Decodes an obfuscated string constant with a 16-round Feistel network over a copy of the key table.
    private static String decodeString(int[] cipherSequence, int outputCharSequenceLength) {

        String finalResult;
        // The block index and both words are static CipherState fields, hence the lock; each pair
        // of ints becomes left and right words, goes through 16 rounds of key XOR and
        // CipherState.substitute, is swapped, is XORed with key[16] and key[17], and is written
        // back as four chars, trimmed to outputCharSequenceLength.
        synchronized (CipherState.lock) {
            char[] xs = new char[4];
            char[] ys = new char[cipherSequence.length << 1];
            // Cloning leaves the static table untouched; reverse is applied to the copy before and
            // after each block's rounds.
            int[] key = table.clone();
            for (CipherState.blockIndex = 0; CipherState.blockIndex < cipherSequence.length; CipherState.blockIndex += 2) {
                xs[0] = (char) (cipherSequence[CipherState.blockIndex] >> 16);
                xs[1] = (char) cipherSequence[CipherState.blockIndex];
                xs[2] = (char) (cipherSequence[CipherState.blockIndex + 1] >> 16);
                xs[3] = (char) (cipherSequence[CipherState.blockIndex + 1]);
                CipherState.leftWord = (xs[0] << 16) + xs[1];
                CipherState.rightWord = (xs[2] << 16) + xs[3];
                CipherState.reverse(key);
                for (int i = 0; i < 16; i++) {
                    CipherState.leftWord ^= key[i];
                    int temp = CipherState.substitute(CipherState.leftWord) ^ CipherState.rightWord;
                    CipherState.rightWord = CipherState.leftWord;
                    CipherState.leftWord = temp;
                }
                // These three XORs swap leftWord and rightWord without a temporary.
                CipherState.leftWord = CipherState.leftWord ^ CipherState.rightWord;
                CipherState.rightWord = CipherState.leftWord ^ CipherState.rightWord;
                CipherState.leftWord = CipherState.leftWord ^ CipherState.rightWord;
                CipherState.rightWord ^= key[16];
                CipherState.leftWord ^= key[17];
                xs[0] = (char) (CipherState.leftWord >>> 16);
                xs[1] = (char) CipherState.leftWord;
                xs[2] = (char) (CipherState.rightWord >>> 16);
                xs[3] = (char) CipherState.rightWord;
                CipherState.reverse(key);
                ys[CipherState.blockIndex << 1] = xs[0];
                ys[(CipherState.blockIndex << 1) + 1] = xs[1];
                ys[(CipherState.blockIndex << 1) + 2] = xs[2];
                ys[(CipherState.blockIndex << 1) + 3] = xs[3];
            }

            char[] result = (ys);
            final int destPos = 0;

            finalResult = new String(result, destPos, outputCharSequenceLength);
        }
        return finalResult;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final int temp = 115;
        phase = (seedA + temp) % (1 << 7);
        // With seedA 1, phase is 116 and result is 0, so the callback runs once and nothing is
        // thrown.
        final int result = phase % 2;
        {
            try {
                if (result != 0) {
                    callback.dispatchTouch(this, v, event);
                    // throw null raises a NullPointerException that the catch just below reports.
                    throw null;
                }
                callback.dispatchTouch(this, v, event);
            } catch (Throwable e) {
                int[] args = {TextUtils.lastIndexOf("", '0') + 25};
                ErrorReporter.report(decodeString(new int[]{}, args[0]).intern(), decodeString(new int[]{}, 28 - View.MeasureSpec.getMode(0)).intern(), e, false);
            }
            boolean result2;
            if (get() != null) {
                result2 = get().onTouch(v, event);

                final int temp2 = phase + 17;
                // seedA is derived from phase, so each touch's parity checks depend on the ones
                // before it; an even temp2 throws out of onTouch after the listener has run, e.g.
                // 116 plus 17 gives 133, which is odd, so nothing is thrown.
                seedA = (temp2) % (1 << 7);
                if (temp2 % 2 == 0) {
                    throw null;
                }
            } else {
                // With no wrapped listener, the touch is reported as not consumed.
                final int temp2 = phase + 29;
                seedA = temp2 % (1 << 7);
                return false;
            }
            return result2;
        }
    }


}
