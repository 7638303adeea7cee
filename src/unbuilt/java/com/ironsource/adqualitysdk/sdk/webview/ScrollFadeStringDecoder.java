/*
 * Defines an equality comparison node. compareObjects tests reference identity, compareStrings
 * uses String.equals, and isSatisfied accepts a comparison result of zero. getSymbol decodes a
 * two-char string by XOR, with a key chosen from the parity of a counter. Every method rewrites
 * the static counters index and position, which all instances share.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

public final class ScrollFadeStringDecoder extends CompareExpression {

    private static int index;
    private static int position;
    private static long seed;

    static {
        seed = 6842658195598748118L;
        position = 1;
    }

    public ScrollFadeStringDecoder(Node l, Node r) {
        super(l, r);
    }

    @Override
    public final boolean compareObjects(Object l, Object r) {
        int a = (index + 53) % 128;
        position = a;
        if (a % 2 == 0) {
            throw null;
        }
        if (l == r) {
            int indexB = (index + 57) % 128;
            position = indexB;
            if (indexB % 2 == 0) {
                throw null;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean compareStrings(String s, String t) {
        position = (index + 113) % 128;
        // s must be non-null, and a null t makes equals return false.
        boolean a = s.equals(t);
        position = (index + 73) % 128;
        return a;
    }

    @Override
    public final boolean isSatisfied(int compareResult) {
        int a = (index + 57) % 128;
        position = a;
        if (a % 2 == 0) {
            int i = 68 / 0;
            if (compareResult == 0) {
                return true;
            }
        } else if (compareResult == 0) {
            return true;
        }
        int indexC = (index + 49) % 128;
        position = indexC;
        if (indexC % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public final String getSymbol() {
        String text;
        int base;
        int counter = (position + 47) % 128;
        index = counter;
        // The counter's parity picks one of two key expressions. In the first, shifting the fade
        // duration right by 16 gives 0 for values below 65536.
        if (counter % 2 == 0) {
            base = ViewConfiguration.getScrollBarFadeDuration();
            text = decode("\u29eb\u1114", 14591 - (base >> 16));
        } else {
            base = ViewConfiguration.getScrollBarFadeDuration();
            text = decode("\u29eb\u1114", 8132 - (base + 59));
        }
        return text.intern();
    }

    // XOR-decodes an obfuscated string with a position-dependent key.
    private static String decode(String encoded, int key) {
        char[] encodedChars;
        if (encoded != null) {
            encodedChars = encoded.toCharArray();
        } else {
            encodedChars = null;
        }
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] result = new char[encodedChars.length];
            for (XorState.index = 0; XorState.index < encodedChars.length; XorState.index++) {
                // Multiplication binds before XOR, so each char is XORed with key times its
                // position and with seed. Because seed is a long, the whole expression widens to
                // long, and the char cast keeps the low 16 bits. At position 0 the key term is 0,
                // so only seed affects the first char.
                result[XorState.index] = (char) (encodedChars[XorState.index] ^ XorState.key * XorState.index ^ seed);
            }
            return new String(result);
        }
    }
}
