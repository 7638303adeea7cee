/*
 * Wraps a MediaPlayer.OnSeekCompleteListener so a callback runs before the wrapped listener on
 * each seek-complete event. Callback failures are sent to ErrorReporter and are not passed on.
 * decodeString produces the report text with a 16-round block routine keyed by the four static key
 * chars.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.media.MediaPlayer;

public final class SeekListenerWrapper extends ValueHolder<MediaPlayer.OnSeekCompleteListener> implements MediaPlayer.OnSeekCompleteListener {
    private static int seedA = 1;

    private SeekCallback callback;
    private static char keyA = 0xba5d;
    private static char keyB = 0x43ff;
    private static char keyC = 0x1a4e;
    private static char keyD = 0x26de;
    private static int phase = 0;


    public interface SeekCallback {
        void dispatchSeekComplete(SeekListenerWrapper seekListenerWrapper, MediaPlayer mediaPlayer);
    }

    // Decodes an obfuscated string constant, two characters per block over 16 rounds.
    private static String decodeString(String val01, int val02) {

        String finalResult;

        char[] initialSource = null, secondHalfProcessed, firstHalfProcessed;

        if (val01 != null) {
            initialSource = val01.toCharArray();
        }

        // The lock guards the static DecodeState3.position counter used as the loop index.
        synchronized (DecodeState3.lock) {

            firstHalfProcessed = new char[initialSource.length];

            // Chars are taken in pairs, so the input length must be even; 16 rounds subtract mixed
            // shifts of each half from the other while sum steps down by delta, and only the first
            // val02 chars are returned.
            for (DecodeState3.position = 0; DecodeState3.position < initialSource.length; DecodeState3.position += 2) {
                secondHalfProcessed = new char[]{initialSource[DecodeState3.position], initialSource[DecodeState3.position + 1]};
                int sum = 0xe370;
                int delta = 0x9e37;
                for (int i = 0; i < 16; i++) {
                    secondHalfProcessed[1] -= ((secondHalfProcessed[0] << 4) + keyD) ^ (secondHalfProcessed[0] + sum) ^ ((secondHalfProcessed[0] >>> 5) + keyB);
                    secondHalfProcessed[0] -= ((secondHalfProcessed[1] << 4) + keyC) ^ (secondHalfProcessed[1] + sum) ^ ((secondHalfProcessed[1] >>> 5) + keyA);
                    sum -= delta;
                }
                firstHalfProcessed[DecodeState3.position] = secondHalfProcessed[0];
                firstHalfProcessed[DecodeState3.position + 1] = secondHalfProcessed[1];
            }
            char[] result = (firstHalfProcessed);
            final int destPos = 0;

            finalResult = new String(result, destPos, val02);
        }
        return finalResult;
    }

    public SeekListenerWrapper(MediaPlayer.OnSeekCompleteListener listener, SeekCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        try {
            callback.dispatchSeekComplete(this, mp);
            phase = (seedA + 97) % (1 << 7);
        } catch (Throwable e) {
            // Lengths are computed at runtime: the pid shift is 0 for pids below 2^22, and
            // Color.green of zero is 0, giving 31 and 35.
            int[] args = {31 - (android.os.Process.myPid() >> 22), 35 - Color.green(0x00000000)};
            ErrorReporter.report(decodeString("", args[0]).intern(), decodeString("", args[1]).intern(), e, false);
        }

        // The wrapped listener is optional; when none is set, only the callback runs.
        if (get() != null) {
            phase = (seedA + 81) % (1 << 7);
            get().onSeekComplete(mp);
        }
    }
}
