/*
 * Defines a comparison node that accepts zero and negative comparison results. Its getSymbol text
 * is recovered by decodePairs from two chars, by reversing 16 TEA-style rounds with four 16-bit
 * keys. Both methods rewrite the static counters index and flagIndex, which all instances share.
 * decodePairs holds DecodeState3.lock because its loop index is a static field.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;

public final class TextIndexStringDecoder extends UnsupportedComparison {

    private static char keyA;
    private static char keyB;
    private static char keyC;

    private static int flagIndex;
    private static char keyD;
    private static int index;

    static {
        flagIndex = 1;
        keyA = 61506;
        keyB = 17475;
        keyC = 38465;
        keyD = 9891;
    }

    public TextIndexStringDecoder(Node l, Node r) {
        super(l, r);
    }

    @Override
    public final String getSymbol() {
        int v = (index + 87) % 128;
        flagIndex = v;
        // n, the count of decoded chars kept, depends on the parity of the counter.
        return decodePairs("\u3ee1\uce47", v % 2 == 0 ? TextUtils.indexOf("", "", 0) + 5 : 2 - TextUtils.indexOf("", "", 0)).intern();
    }

    @Override
    public final boolean isSatisfied(int b) {
        int fIndexA = (index + 53) % 128;
        flagIndex = fIndexA;
        if (fIndexA % 2 == 0) {
            throw null;
        }
        if (b <= 0) {
            return true;
        }
        int fIndexB = (index + 69) % 128;
        flagIndex = fIndexB;
        if (fIndexB % 2 == 0) {
            throw null;
        }
        return false;
    }

    // Decodes char pairs with 16 rounds of a TEA-like cipher.
    private static String decodePairs(String encoded, int n) {
        char[] ch;
        if (encoded != null) {
            ch = encoded.toCharArray();
        } else {
            ch = null;
        }
        synchronized (DecodeState3.lock) {
            char[] src = ch;
            char[] dst = new char[src.length];
            char[] lr = new char[2];

            // src must have an even length. Each pair is processed on its own, so a two-char input
            // forms one block.
            for (DecodeState3.index = 0; DecodeState3.index < src.length; DecodeState3.index += 2) {
                lr[0] = src[DecodeState3.index];
                lr[1] = src[DecodeState3.index + 1];
                // sum starts at 58224 and drops by 40503 per round. Compound assignment on chars
                // casts back to char, so all arithmetic on the two halves wraps at 16 bits, while
                // sum stays an int.
                int sum = 58224;
                for (int j = 0; j < 16; j++) {
                    lr[1] -= (lr[0] + sum) ^ ((lr[0] << 4) + keyA) ^ ((lr[0] >>> 5) + keyD);
                    lr[0] -= ((lr[1] + sum) ^ ((lr[1] << 4) + keyC)) ^ ((lr[1] >>> 5) + keyB);
                    sum -= 40503;
                }
                dst[DecodeState3.index] = lr[0];
                dst[DecodeState3.index + 1] = lr[1];
            }
            return new String(dst, 0, n);
        }
    }
}
