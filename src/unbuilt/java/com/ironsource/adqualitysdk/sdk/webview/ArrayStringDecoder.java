/*
 * Defines a comparison node whose getSymbol text is built at call time by decodeWith from a small
 * char table, and whose isSatisfied rejects zero and negative comparison results. Every call
 * rewrites the static counters flagIndex and index, so their values are shared by all instances
 * and depend on call order. decodeWith holds DecodeState.lock while it runs because its loop
 * length and position live in static fields of DecodeState.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

public final class ArrayStringDecoder extends UnsupportedComparison {

    private static int flagIndex;
    private static char[] lookup;
    private static int index;
    private static int offset3;
    /**
     * Set true in the static block and never reassigned in this class, so decodeWith always takes
     * its byte branch and needs a non-null byteStr.
     */
    private static boolean useBytes;
    private static boolean useChars;

    static {
        flagIndex = 1;
        useChars = true;
        offset3 = 132;
        useBytes = true;
        lookup = new char[]{194};
    }

    public ArrayStringDecoder(Node left, Node right) {
        super(left, right);
    }

    @Override
    public final String getSymbol() {
        flagIndex = (index + 53) % 128;
        // The fade duration is shifted right by 16 bits, which gives 0 for any value below 65536.
        // The result is interned so equal symbols share one String instance.
        String result = decodeWith(null, 127 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), null, "\u0081").intern();
        flagIndex = (index + 31) % 128;
        return result;
    }

    @Override
    public final boolean isSatisfied(int x) {
        int indexA = (index + 15) % 128;
        flagIndex = indexA;
        if (x <= 0) {
            return false;
        }
        int indexB = (indexA + 45) % 128;
        index = indexB;
        if (indexB % 2 != 0) {
            throw null;
        }
        return true;
    }

    // Decodes a string by looking up each source value, read in reverse, in the lookup table.
    private static String decodeWith(String charStr, int minus, int[] hashes, String byteStr) {
        try {
            // ISO-8859-1 maps each char below 256 to one byte, but Java bytes are signed. Chars
            // above 127 therefore become negative, and the added minus shifts them to a table
            // index.
            byte[] byteBytes = byteStr != null ? byteStr.getBytes("ISO-8859-1") : null;
            char[] charChars = charStr != null ? charStr.toCharArray() : null;
            synchronized (DecodeState.lock) {
                char[] initial = lookup;
                char[] current;
                int offset = offset3;

                if (useBytes) {
                    DecodeState.length = byteBytes.length;
                    current = new char[DecodeState.length];
                    for (DecodeState.counter = 0; DecodeState.counter < DecodeState.length; DecodeState.counter++) {
                        // Output position i reads source byte length-1-i, so the text comes out
                        // reversed: for bytes b0, b1, b2 the result is lookup[b2+minus]-offset,
                        // then lookup[b1+minus]-offset, then lookup[b0+minus]-offset.
                        current[DecodeState.counter] = (char)(initial[byteBytes[DecodeState.length - 1 - DecodeState.counter] + minus] - offset);
                    }
                }else if (useChars) {
                    DecodeState.length = charChars.length;
                    current = new char[DecodeState.length];

                    for (DecodeState.counter = 0; DecodeState.counter < DecodeState.length; DecodeState.counter++) {
                        current[DecodeState.counter] =
                                (char)(initial[charChars[DecodeState.length - 1 - DecodeState.counter] - minus] - offset);
                    }
                }else {
                    DecodeState.length = hashes.length;
                    current = new char[DecodeState.length];

                    for (DecodeState.counter = 0; DecodeState.counter < DecodeState.length; DecodeState.counter++) {
                        current[DecodeState.counter] =
                                (char)(initial[hashes[DecodeState.length - 1 - DecodeState.counter] - minus] - offset);
                    }
                }
                return new String(current);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so checked exceptions from getBytes pass
        // out undeclared. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
