/*
 * Evaluates a logical AND of two child nodes, turning the truth of each side's Result into a new
 * boolean Result, and supplies the operator's symbol text from a string decoded at call time. The
 * left child is evaluated first, and the right child is evaluated only when the left one is true.
 * getSymbol gets its text through decodeChars, which runs a static decoder whose loop position
 * lives in a field shared through a lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.ViewConfiguration;

public final class AndExpression extends BinaryOperator {

    // Constructor delegation
    public AndExpression(Node left, Node right) {
        super(left, right);
    }

    /**
     * counter and stateIndex are static, so every AndExpression instance reads and writes the same
     * two values.
     */
    private static int counter = 1;
    private static int stateIndex = 0;
    private static char keyA = 42719, keyB = 13909, keyC = 65173, keyD = 20570;

    /**
     * decodeChars takes the chars two at a time, reverses 16 rounds of add, shift and xor mixing
     * on each pair using the four static keys, and returns only the first length chars; the input
     * must have an even length because each pass reads index and index + 1.
     */
    private static String decodeChars(String data, int length) {
        char[] characters = (data != null) ? data.toCharArray() : (char[]) (Object) data;
        // The lock serialises callers because the loop position is kept in the shared
        // DecodeState3.index field rather than in a local.
        synchronized (DecodeState3.lock) {
            char[] outputChars = new char[characters.length];
            int blockSize = 2;
            DecodeState3.index = 0;
            char[] block = new char[blockSize];
            while (DecodeState3.index < characters.length) {
                block[0] = characters[DecodeState3.index];
                block[1] = characters[DecodeState3.index + 1];

                int ki = 16;
                int part = 0xE370; // sum value

                while (ki-- > 0) {
                    block[1] -= (block[0] + part) ^ ((block[0] << 4) + keyD) ^ ((block[0] >>> 5) + keyA);
                    block[0] -= ((block[1] + part) ^ (block[1] << 4) + keyC) ^ (block[1] >>> 5) + keyB;
                    part -= 0x9E37;
                }

                outputChars[DecodeState3.index] = block[0];
                outputChars[DecodeState3.index + 1] = block[1];
                DecodeState3.index += blockSize;
            }
            return new String(outputChars, 0, length);
        }
    }

    @Override
    public final Result doEvaluate(Context3 scope, Context2 context) {
        // Because && short-circuits, a false left side means the right child is never evaluated,
        // so any side effect it has, such as a decrement, does not happen.
        return new Result(
                getLeft().evaluate(scope, context).isTrue() && getRight().evaluate(scope, context).isTrue());
    }

    @Override
    public final String getSymbol() {
        int i = counter + 111;
        stateIndex = i % 128;

        return (i % 2 != 0 ? decodeChars("", 4 / (ViewConfiguration.getMaximumFlingVelocity() - 101)) : decodeChars("", 2 + (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern();
    }
}
