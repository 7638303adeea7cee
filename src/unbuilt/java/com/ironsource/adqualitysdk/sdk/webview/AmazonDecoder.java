/*
 * Gives the name, adapter and SDK class for one ad network, with DTBAdRequest as the SDK class.
 * Names come from decode, a 16-round pair cipher keyed by four static chars, cut to a length
 * chosen by call parity; getAdapter wraps a freshly decoded name in an AmazonApsBridge.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.KeyEvent;
import android.view.View;

import com.amazon.device.ads.DTBAdRequest;

public final class AmazonDecoder extends AdapterBase {
    /**
     * The four keys feed the rounds in pairs: keyA and keyC update the second char, keyB and keyD
     * the first.
     */
    private static char keyA = 0x8ec3;
    private static char keyB = 0x0e21;
    private static int index = 1;
    private static int state = 0;
    private static char keyC = 0xc428;
    private static char keyD = 0xcc0d;

    @Override
    public final String getAdapterName() {
        final int temp = state + 101;
        index = temp % 128;
        // View.resolveSize(0, 0) is 0, so the length is 47 or 9; with state at its initial 0, temp
        // is 101 and odd, giving 9.
        final String adapterName = decode("", temp % 2 == 0 ? 47 >> View.resolveSize(0, 0) : 9 - View.resolveSize(0, 0)).intern();
        state = (index + 71) % 128;
        return adapterName;
    }

    @Override
    public final ProbeResult getAdapter() {
        // Calls getAdapterName, so the name is decoded again on every call.
        final AmazonApsBridge amazonApsBridge = new AmazonApsBridge(getAdapterName());
        final int temp = index + 47;
        state = temp % 128;
        if (temp % 2 != 0) {
            int i = 39 / 0;
        }
        return amazonApsBridge;
    }

    @Override
    public final String getClassName() {
        final int temp = state + 17;
        index = temp % 128;
        // KeyEvent.normalizeMetaState(0) is 0, so the length is 113 or 34 by the parity of state +
        // 17.
        return temp % 2 == 0 ? decode("", 113 - KeyEvent.normalizeMetaState(0)).intern() : decode("", 34 + KeyEvent.normalizeMetaState(0)).intern();
    }

    @Override
    public final Class getSdkClass() {
        // Referencing DTBAdRequest.class needs that SDK on the classpath.
        final Class clazz = DTBAdRequest.class;
        int temp = state + 43;
        index = temp % 128;
        if (temp % 2 == 0) {
            throw null;
        }
        temp = index + 53;
        state = temp % 128;
        if (temp % 2 != 0) {
            temp = 96 / 0;
        }
        return clazz;
    }

    // Decrypts each character pair with 16 TEA-style rounds
    private static String decode(String data, int length) {
        char[] input = (data != null) ? data.toCharArray() : null;
        char[] decoded;
        synchronized (DecodeState3.lock) {
            // Input is read two chars at a time, so an odd-length input would run past its end on
            // the last pair.
            decoded = new char[input.length];

            DecodeState3.position = 0;
            char[] chunk = new char[2];
            while (DecodeState3.position < input.length) {
                chunk[0] = input[DecodeState3.position];
                chunk[1] = input[DecodeState3.position + 1];
                int sum = 0xe370;
                for (int i = 0; i < 16; i++) {
                    // Compound assignment on char narrows each result, so all arithmetic wraps
                    // modulo 65536.
                    chunk[1] -= ((chunk[0] + sum) ^ ((chunk[0] << 4) + keyA) ^ ((chunk[0] >>> 5) + keyC));
                    chunk[0] -= ((chunk[1] + sum) ^ ((chunk[1] << 4) + keyB) ^ ((chunk[1] >>> 5) + keyD));
                    // Each round lowers sum by a fixed step, so sum takes a new value in each of
                    // the 16 rounds.
                    sum -= 0x9e37;
                }

                decoded[DecodeState3.position] = chunk[0];
                decoded[DecodeState3.position + 1] = chunk[1];
                DecodeState3.position += 2;
            }

        }
        // Only the first length chars are kept, so length must not exceed the input length.
        return new String(decoded, 0, length);
    }
}
