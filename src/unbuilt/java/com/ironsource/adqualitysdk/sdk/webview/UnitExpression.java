/*
 * An expression node whose evaluate returns an empty Result marked as a break, which a
 * CompositeExpression stops its loop on when isBreak reports it; toString produces its text with a
 * private 16-round block transform.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.View;

/**
 * An expression whose evaluation yields an empty result marked as a break.
 */
public final class UnitExpression extends Expression {

    private static int flowIndex;
    private static int flowCounter = 1;
    /**
     * Round keys for decode, which reads at least 18 entries: 16 for the rounds and 2 for the
     * final step.
     */
    private static int[] roundKeys = {};

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(int[] blocks, int length) {
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each pair of ints becomes four chars, so the output has twice as many chars as ints
            // and is cut to length at the end; an odd number of ints makes the index + 1 read
            // throw.
            char[] output = new char[blocks.length << 1];
            int[] keys = roundKeys.clone();
            CipherState.blockIndex = 0;
            while (CipherState.blockIndex < blocks.length) {
                int index = CipherState.blockIndex;
                int first = blocks[index];
                char high = block[0] = (char) (first >> 16);
                char low = block[1] = (char) first;
                char nextHigh = block[2] = (char) (blocks[index + 1] >> 16);
                char nextLow = block[3] = (char) blocks[index + 1];
                CipherState.leftWord = (high << 16) + low;
                CipherState.rightWord = (nextHigh << 16) + nextLow;
                // The key copy is reversed before and after each block, so every block starts from
                // the same key order.
                CipherState.reverse(keys);
                // Each round XORs the left word with a key, passes it through substitute, XORs the
                // result with the right word and swaps the halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = CipherState.substitute(CipherState.leftWord ^= keys[round]) ^ CipherState.rightWord;
                    int previousLeft = CipherState.leftWord;
                    CipherState.leftWord = mixed;
                    CipherState.rightWord = previousLeft;
                }
                // The last swap is undone, then keys 16 and 17 are XORed into the two halves
                // before they are split back into chars.
                int left = CipherState.leftWord;
                int right = CipherState.leftWord = CipherState.rightWord;
                CipherState.rightWord = left;
                int finalRight = left ^ keys[16];
                CipherState.rightWord = finalRight;
                int finalLeft = right ^ keys[17];
                CipherState.leftWord = finalLeft;
                block[0] = (char) (finalLeft >>> 16);
                block[1] = (char) finalLeft;
                block[2] = (char) (finalRight >>> 16);
                block[3] = (char) finalRight;
                CipherState.reverse(keys);
                int blockIndex = CipherState.blockIndex;
                output[blockIndex << 1] = block[0];
                output[(blockIndex << 1) + 1] = block[1];
                output[(blockIndex << 1) + 2] = block[2];
                output[(blockIndex << 1) + 3] = block[3];
                CipherState.blockIndex = blockIndex + 2;
            }
            return new String(output, 0, length);
        }
    }

    @Override
    public final Result evaluate(Context3 context, Context2 globals) {
        final Result result = new Result(null);
        result.markBreak();
        int next = flowCounter + 91;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final String toString() {
        int next = flowCounter + 61;
        flowIndex = next % 128;
        final String text;
        if (next % 2 != 0) {
            text = decode(new int[]{}, 41 % View.MeasureSpec.getMode(0));
        } else {
            text = decode(new int[]{}, 9 - View.MeasureSpec.getMode(0));
        }
        return text.intern();
    }
}
