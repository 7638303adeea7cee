/*
 * Wraps a MediaPlayer.OnPreparedListener so a callback sees each prepared event before the wrapped
 * listener receives it. Callback failures are caught and reported through ErrorReporter with two
 * messages built by decodeString, so the wrapped listener still runs. decodeString undoes a
 * layered transform over a static char table under a shared lock, and the static seed fields are
 * rewritten on each event.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.MediaPlayer;

import java.io.UnsupportedEncodingException;

public final class PreparedListenerWrapper extends ValueHolder<MediaPlayer.OnPreparedListener> implements MediaPlayer.OnPreparedListener {
    private static int seedA = 1;
    private static int seedB = 0;

    private PreparedCallback callback;


    public interface PreparedCallback {
        void dispatchPrepared(PreparedListenerWrapper preparedListenerWrapper, MediaPlayer mediaPlayer);
    }

    private static char[] data = {};

    // Decodes an obfuscated string constant from the shared data table.
    private static String decodeString(String val01, int[] val02, boolean val03) {

        String finalResult;

        byte[] byteMap = null;
        if (val01 != null) {
            try {
                byteMap = val01.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw translateException(e);
            }
        }

        // The lock serialises use of the static ByteDecodeState.position counter that every loop
        // below uses as its index.
        synchronized (ByteDecodeState.lock) {
            // val02 holds offset, length, seed and shift; the chars at offset are copied out and
            // then processed in order: a delta step driven by val01's bytes, a rotation by shift,
            // a reversal when val03 is true, and subtraction of seed from each char.
            final int offset = val02[0];
            final int length = val02[1];
            final int seed = val02[2];
            final int shift = val02[3];

            char[] sourceTemp = data;

            char[] result = new char[length];
            System.arraycopy(sourceTemp, offset, result, 0, length);

            if (byteMap != null) {
                char[] tempResult = new char[result.length];

                char lastChar = '\0';

                for (ByteDecodeState.position = 0; ByteDecodeState.position < length; ByteDecodeState.position++) {
                    if (byteMap[ByteDecodeState.position] == 1) {
                        // Each output char is twice the stored char, plus one where the flag byte
                        // is 1, minus the previous output char; e.g. stored 5, flag 1 and previous
                        // 3 give 8.
                        tempResult[ByteDecodeState.position] = (char) ((result[ByteDecodeState.position] << 1) + 1 - lastChar);
                    } else {
                        tempResult[ByteDecodeState.position] = (char) ((result[ByteDecodeState.position] << 1) - lastChar);
                    }
                    lastChar = tempResult[ByteDecodeState.position];
                }

                result = tempResult;
            }

            if (shift > 0) {
                char[] tempResult = new char[result.length];
                System.arraycopy(result, 0, tempResult, 0, length);
                // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab.
                System.arraycopy(tempResult, 0, result, length - shift, shift);
                System.arraycopy(tempResult, shift, result, 0, length - shift);
            }

            if (val03) {
                char[] tempResult = new char[result.length];
                for (ByteDecodeState.position = 0; ByteDecodeState.position < length; ByteDecodeState.position++) {
                    tempResult[ByteDecodeState.position] = result[length - ByteDecodeState.position - 1];
                }
                result = tempResult;
            }

            if (seed > 0) {
                for (ByteDecodeState.position = 0; ByteDecodeState.position < length; ByteDecodeState.position++) {
                    result[ByteDecodeState.position] -= val02[2];
                }
            }


            finalResult = new String(result);
        }
        return finalResult;
    }

    // Rethrows the given throwable unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException translateException(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause, and the
        // RuntimeException return type lets callers write throw translateException(e).
        throw (T) thrown;
    }

    public PreparedListenerWrapper(MediaPlayer.OnPreparedListener listener, PreparedCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        final int temp1 = seedA + 59;
        seedB = temp1 % 128;
        final int result = temp1 % 2;
        try {
            // Both branches call the callback, and the odd branch then throws a
            // NullPointerException that the catch reports; e.g. seedA 1 gives 60, which is even,
            // so only the plain call runs.
            if (result != 0) {
                callback.dispatchPrepared(this, mp);
                throw null;
            }
            callback.dispatchPrepared(this, mp);
        } catch (Throwable e) {
            int[] args = {};
            ErrorReporter.report(decodeString("", args, true).intern(), decodeString("", args, false).intern(), e, false);
        }

        if (get() != null) {
            final int temp = 115;
            seedA = (seedB + temp) % (1 << 7);
            get().onPrepared(mp);
        }
        final int temp2 = 95;
        seedB = (seedA + temp2) % (1 << 7);
    }
}
