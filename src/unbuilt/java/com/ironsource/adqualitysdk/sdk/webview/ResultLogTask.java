/*
 * Task that reports a response to the listener's onAdLoaded, appending the response status code to
 * a decoded message, or -1 when the response is null. SendTask queues it when the provider returns
 * null. decodeText recovers the message text from a cipher that works on 16-bit char pairs, keyed
 * by four static chars.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;

final class ResultLogTask extends Task3
{
    private static int seed = 1;
    private static int tick = 0;
    /**
     * The four chars KEY_A to KEY_D form the key that decodeText mixes into each round.
     */
    private static char KEY_A = '\u42eb';
    private static char KEY_B = '\u0b88';
    private static char KEY_C = '\u1117';
    private static char KEY_D = '\u0283';
    
    public ResultLogTask(final HttpResponse response, final AdLoadListener listener) {
        super();
        this.data = response;
        this.sender = listener;
    }
    
    private HttpResponse data;
    private AdLoadListener sender;
    
    // Decodes an obfuscated string literal, two chars per 16-round block
    private static String decodeText(final String textToDecode, final int length) {
        // A null text leaves array null, so reading array.length below throws
        // NullPointerException; the text must also have even length, because chars are read in
        // pairs.
        final char[] array = (char[]) (textToDecode != null ? textToDecode.toCharArray() : textToDecode);
        synchronized (DecodeState3.lock) {
            final char[] buffer = new char[array.length];
            DecodeState3.index = 0;
            final char[] ciphertext = new char[2];
            while (true) {
                int pos = DecodeState3.index;
                if (pos >= array.length) {
                    return new String(buffer, 0, length);
                }
                ciphertext[0] = array[pos];
                pos++;
                ciphertext[1] = array[pos];
                // sum starts at 58224 and drops by 40503 each round; every result is cast to char,
                // so only the low 16 bits of sum affect the output.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    final char second = ciphertext[1];
                    final char first = ciphertext[0];
                    // Each round undoes the two half-updates in reverse order: second is restored
                    // using first, then first using the new second.
                    final char newSecond = (char) (second - (first + sum ^ (first << 4) + KEY_D ^ (first >>> 5) + KEY_A));
                    ciphertext[1] = newSecond;
                    final int mixed = newSecond + sum ^ (newSecond << 4) + KEY_B;
                    ciphertext[0] = (char) (first - ((newSecond >>> 5) + KEY_C ^ mixed));
                    sum -= 40503;
                }
                // Each pair is written back at the cursor, which then advances by two: the pair at
                // index 4 fills buffer[4] and buffer[5].
                final int out = DecodeState3.index;
                buffer[out] = ciphertext[0];
                buffer[out + 1] = ciphertext[1];
                DecodeState3.index = out + 2;
            }
        }
    }
    
    @Override
    public final void execute() throws Exception {
        int n2;
        // The status code comes from the response when there is one; a null response is reported
        // with code -1.
        if (this.data != null) {
            final int next = ResultLogTask.seed + 67;
            ResultLogTask.tick = next % 128;
            if (next % 2 != 0) {
                final int code = this.data.getStatus().getCode();
                final int n3 = 11 / 0;
                n2 = code;
            }
            else {
                n2 = this.data.getStatus().getCode();
            }
        }
        else {
            n2 = -1;
            ResultLogTask.tick = (ResultLogTask.seed + 119) % 128;
        }
        // SendTask queues this task only with a null response, so as used there the listener gets
        // null and text ending in -1.
        this.sender.onAdLoaded(this.data, decodeText("", View.combineMeasuredStates(0, 0) + 69).intern() + n2);
    }
}
