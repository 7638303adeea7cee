/*
 * Computes the remainder of two numbers. It promotes to Double if either is a Double, to Long if
 * either is a Long, and otherwise to Integer. getSymbol builds its text through decode, which XORs
 * each char while holding XorState.lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

public final class ModuloOperator extends ArithmeticExpression {

    private static long xorKey = -1491163008681807620L;
    private static int counter = 1;
    private static int state;

	public ModuloOperator(Node left, Node right) {
        super(left, right);
    }

    // XORs every char with key * index and with xorKey
	private static String decode(String s, int key) {
        // Char i becomes cc[i] XOR key*i XOR xorKey, cut to 16 bits, so the first char depends
        // only on xorKey.
        char[] cc = s != null ? s.toCharArray() : null;
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] cx = new char[cc.length];
            XorState.position = 0;
            while (XorState.position < cc.length) {
                cx[XorState.position] = (char) (cc[XorState.position] ^ XorState.key * XorState.position ^ xorKey);
                ++XorState.position;
            }
            return new String(cx);
        }
    }

    @Override
    public final Number compute(Number arg0, Number arg1) {
        if (!(arg0 instanceof Double)) {
            int step = counter + 71;
            int next = step % 128;
            state = next;
            if (step % 2 != 0) {
                throw null;
            }
            if (!(arg1 instanceof Double)) {
                if (!(arg0 instanceof Long)) {
                    next += 75;
                    counter = next % 128;
                    if (!(arg1 instanceof Long)) {
                        // Java's % takes the sign of the dividend: -7 % 3 gives -1. An integer
                        // zero divisor throws ArithmeticException, while the double path at the
                        // end gives NaN.
                        Integer result = arg0.intValue() % arg1.intValue();
                        state = (counter + 95) % 128;
                        return result;
                    }
                }
                return arg0.longValue() % arg1.longValue();
            }
        }
        return arg0.doubleValue() % arg1.doubleValue();
    }

    @Override
    public final String getSymbol() {
        int step = counter + 95;
        state = step % 128;
        return decode("\u70d9",
                step % 2 != 0 ? 42209 / (ViewConfiguration.getKeyRepeatDelay() - 123)
                : 42209 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
    }
}
