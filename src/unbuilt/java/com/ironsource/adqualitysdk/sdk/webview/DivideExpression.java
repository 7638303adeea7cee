/*
 * Divides two numbers, choosing the result type from the operand types, and provides the operator
 * symbol from a string decoded at call time through the BitPermuter helper under its lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;

/**
 * Represents a division expression.
 *
 */
public final class DivideExpression extends ArithmeticExpression {

    // Constructor delegation
    public DivideExpression(Node left, Node right) {
        super(left, right);
    }

    private static long seed = -5454280642948135403L;
    private static int counter = 1;
    private static int mode = 0;

    @Override
    public final Number compute(Number left, Number right) {
        // returns Double if either operand is a Double, otherwise Long if either operand is a Long, otherwise Integer
        mode = (counter + 63) % 128;
        // Double takes priority over Long: 7 / 2.0 gives 3.5 as a Double, and a zero divisor gives
        // Infinity or NaN rather than an exception.
        if (left instanceof Double || right instanceof Double) {
            Double d = left.doubleValue() / right.doubleValue();
            int i = (mode + 33) % 128;
            counter = i;
            if ((i % 2 == 0)) {
                int r = 67 / 0;
            }
            return d;
        }

        // Integer-style division truncates toward zero and throws ArithmeticException when the
        // divisor is zero; for example 7L / 2 gives 3L.
        if (left instanceof Long || right instanceof Long) {

            return left.longValue() / right.longValue();
        }

        // Any other Number type, such as Float or BigDecimal, lands here and is truncated to int
        // before dividing, so 7.9f / 2 gives 3.
        Integer i = left.intValue() / right.intValue();
        mode = (counter + 47) % 128;
        return i;
    }

    @Override
    public final String getSymbol() {
        mode = (counter + 125) % 128;

        String e = decodeSymbol("", TextUtils.indexOf("", "") + 1).intern();
        counter = (mode + 55) % 128;
        return e;
    }

    /**
     * decodeSymbol permutes the chars with the seed, then XORs every char from position
     * Integer.BYTES (4) onward with one of the first four chars and with its offset times seed,
     * and drops those first four chars from the result.
     */
    private static String decodeSymbol(String data, int length) {
        char[] chars = (data != null) ? data.toCharArray() : (char[]) (Object) data;

        // The lock is needed because the loop counters live in the static fields of BitPermuter
        // and are shared by every caller.
        synchronized (BitPermuter.lock) {
            char[] result = BitPermuter.permute(seed, chars, length);

            for (BitPermuter.counterB = Integer.BYTES; BitPermuter.counterB < result.length; BitPermuter.counterB++) {
                BitPermuter.counterA = BitPermuter.counterB - Integer.BYTES;
                result[BitPermuter.counterB] ^= result[BitPermuter.counterB % Integer.BYTES] ^
                        BitPermuter.counterA * seed;
            }
            return new String(result, Integer.BYTES, result.length - Integer.BYTES);
        }
    }
}
