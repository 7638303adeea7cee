/*
 * Implements three checks that report true when their inputs differ: objects by reference, strings
 * by content, and an int when it is nonzero. getSymbol produces the operator text through decode.
 * decode runs 16 mixing rounds over each pair of chars, using four static char keys. The static
 * counter and state ints are rewritten as (value + constant) % 128, which keeps them in 0..127.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

public final class ComparisonOperator extends CompareExpression {

    private static int counter = 1;
    /**
     * All four key chars feed every round of decode, so changing any one of them changes the
     * decoded symbol.
     */
    private static char secondLeftKey = '\u4620';
    private static int state;
    private static char firstRightKey = '\u6607';
    private static char secondRightKey = '\u1a71';
    private static char firstLeftKey = '\u3590';

    public ComparisonOperator(Node arg0, Node arg1) {
        super(arg0, arg1);
      }

    // Decodes char pairs with 16 block cipher rounds, keeping the first length chars
    private static String decode(String s, int length) {
        // The input must have an even number of chars, because each step reads a pair. length must
        // not exceed the input length.
        char[] cc = s != null ? s.toCharArray() : null;
        synchronized (DecodeState3.lock) {
            char[] cx = new char[cc.length];
            DecodeState3.index = 0;
            char[] pair = new char[2];
            while (DecodeState3.index < cc.length) {
                int index = DecodeState3.index;
                pair[0] = cc[index];
                index++;
                pair[1] = cc[index];
                // sum is an int that goes negative over the rounds; only the values cast to char
                // are cut to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char high = pair[1];
                    char low = pair[0];
                    char updated = (char) (high - (low + sum ^ (low << 4) + firstLeftKey ^ (low >>> 5) + firstRightKey));
                    pair[1] = updated;
                    int mixed = updated + sum ^ (updated << 4) + secondLeftKey;
                    pair[0] = (char) (low - ((updated >>> 5) + secondRightKey ^ mixed));
                    sum -= 40503;
                }
                int position = DecodeState3.index;
                cx[position] = pair[0];
                cx[position + 1] = pair[1];
                DecodeState3.index = position + 2;
            }
            return new String(cx, 0, length);
        }
    }

    @Override
    public final boolean compareObjects(Object arg0, Object arg1) {
        int step = (counter + 51) % 128;
        state = step;
        // Reference comparison, so two distinct but equal objects still count as differing.
        if (arg0 != arg1) {
            step += 77;
            counter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean compareStrings(String arg0, String arg1) {
        // Content comparison; arg0 must be non-null because equals is called on it.
        if (!arg0.equals(arg1)) {
            state = ((counter = (state + 61) % 128) + 7) % 128;
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSatisfied(int arg0) {
        int step = state;
        int next = step + 71;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (arg0 != 0) {
            step += 123;
            counter = step % 128;
            if (step % 2 == 0) {
                int divideByZero = 13 / 0;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String getSymbol() {
        state = (counter + 107) % 128;
        String s = decode("\u80cb\u55e9", 2 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern();
        int step = state + 1;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return s;
    }
}
