/*
 * Supplies one shared null-literal node whose evaluation gives an empty Result. The static
 * initializer sets the decode key before creating the instance, and toString derives its text from
 * that key.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.ImageFormat;

/**
 * An expression representing the <b>null</b> literal.
 */
public final class NullLiteral extends Node {

    private static long key;
    private static int flowCounter = 1;
    private static final NullLiteral INSTANCE;
    private static int flowIndex;

    static {
        initKey();
        INSTANCE = new NullLiteral();
        flowIndex = (flowCounter + 53) % 128;
    }

    private NullLiteral() {
    }

    /**
     * @return The single instance of this node
     */
    public static synchronized NullLiteral getInstance() {
        flowCounter = (flowIndex + 101) % 128;

        NullLiteral nullLiteral = INSTANCE;

        flowIndex = (flowCounter + 15) % 128;

        return nullLiteral;
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(String text, int mode) {
        char[] chars = text != null ? text.toCharArray() : null;
        // permute works on the key and mode first; then each char from index 4 on is XORed with
        // one of the first four chars and with (index - 4) times the key, and those four leading
        // chars are dropped from the result.
        synchronized (BitPermuter.lock) {
            char[] permuted = BitPermuter.permute(key, chars, mode);
            BitPermuter.counterB = 4;
            while (BitPermuter.counterB < permuted.length) {
                int index = BitPermuter.counterB;
                int offset = BitPermuter.counterA = index - 4;
                permuted[index] = (char) (permuted[index] ^ permuted[index % 4] ^ offset * key);
                BitPermuter.counterB = index + 1;
            }
            return new String(permuted, 4, permuted.length - 4);
        }
    }

    /**
     * Resets key to its fixed value; the static initializer calls it, and every decode result
     * depends on it.
     */
    public static void initKey() {
        key = -3084995345519002236L;
    }

    @SuppressWarnings("all")
    @Override
    public final String toString() {
        int next = flowCounter + 9;
        flowIndex = next % 128;

        String text;
        if (next % 2 != 0) {
            text = decode("", -1 >>> ImageFormat.getBitsPerPixel(0));
        } else {
            text = decode("", -1 - ImageFormat.getBitsPerPixel(0));
        }
        return text.intern();
    }

    @Override
    public final Result evaluate(Context3 context, Context2 globals) {
        Result result = new Result(null);
        int next = flowIndex + 97;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }
}
