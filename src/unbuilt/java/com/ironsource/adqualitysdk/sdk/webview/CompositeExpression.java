/*
 * Runs an ordered array of child expressions as one block. evaluate runs each child against a new
 * Context3 built from the caller's context. It stops at the first break, continue or return, and
 * advances the caller's step counter after each child that finished normally. measure sums the
 * lengths of as many leading children as that counter shows, length sizes the whole block, and
 * toString joins the children's text.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * An expression made by a series of sub-expressions.
 */
public final class CompositeExpression extends SizedBlockWriter {

    private static int flowCounter = 1;
    /**
     * charKey, limit and intKey are XORed into every output char of decode.
     */
    private static char charKey;
    private static long limit;
    private static int flowIndex;
    private static int intKey = 1855457386;

    /**
     * Children in list order; the constructor copies the list's references into this array, so
     * later edits to the list do not reach it.
     */
    private final Expression[] children;

    /**
     * @param sequentialExpressionNodes Expression nodes
     * @param priority  Value handed to the base class
     */
    public CompositeExpression(
            final List<Expression> sequentialExpressionNodes,
            final byte priority) {
        super(priority);
        children = new Expression[sequentialExpressionNodes.size()];
        sequentialExpressionNodes.toArray(children);
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decode(char seed, String state, String keyText, String data, int offset) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        // The lock guards the shared CipherState2 index and previous fields, which the loop uses
        // as its cursor and scratch value.
        synchronized (CipherState2.lock) {
            // A null state or key text makes these clone calls throw; both need at least four
            // chars, since slots are read modulo 4 and state slot 2 is adjusted.
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            keyCopy[0] = (char) (seed ^ keyCopy[0]);
            stateCopy[2] += (char) offset;
            int length = dataChars.length;
            char[] output = new char[length];
            CipherState2.index = 0;
            while (CipherState2.index < length) {
                int index = CipherState2.index;
                int stateIndex = (index + 2) % 4;
                int keyIndex = (index + 3) % 4;
                // Each step mixes key slot index mod 4 times 32718 with state slot (index+2) mod
                // 4, modulo 65535; the state slot at (index+3) mod 4 is then replaced via b_2.a
                // and the key slot there by the mixed value, so each char depends on the ones
                // before it.
                int scaled = keyCopy[index % 4] * 32718;
                char stateChar = stateCopy[stateIndex];
                char mixed = (char) ((scaled + stateChar) % 65535);
                CipherState2.previous = mixed;
                stateCopy[keyIndex] = (char) androidx.compose.foundation.lazy.layout.b_2.a(keyCopy[keyIndex], 32718, stateChar, 65535);
                keyCopy[keyIndex] = mixed;
                int outIndex = CipherState2.index;
                output[outIndex] = (char) (mixed ^ dataChars[outIndex] ^ limit ^ intKey ^ charKey);
                CipherState2.index = outIndex + 1;
            }
            return new String(output);
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            flowIndex = (flowCounter + 81) % 128;
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            int next = flowIndex + 11;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return false;
        }

        CompositeExpression that = (CompositeExpression) o;
        if (children != null) {
            int next = flowIndex + 35;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                children.equals(that.children);
                throw null;
            }
            return children.equals(that.children);
        }
        if (that.children == null) {
            int next = flowIndex + 83;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int counter = flowCounter;
        flowIndex = (counter + 15) % 128;

        if (children != null) {
            return children.hashCode();
        }
        flowIndex = (counter + 125) % 128;
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(decode((char) (10257 - (ViewConfiguration.getTouchSlop() >> 8)), "\0\0\0\0",
                "", "", ViewConfiguration.getMinimumFlingVelocity() >> 16).intern());
        // Each child is preceded by appendTo output and followed by a fixed text piece;
        // appendIndented closes the block, and the result is passed with the builder to b_2.a.
        for (Expression child : children) {
            flowIndex = (flowCounter + 31) % 128;
            appendTo(builder);
            builder.append(child.toString());
            builder.append(decode((char) ((ViewConfiguration.getTapTimeout() >> 16) + 63990), "\0\0\0\0",
                    "", "",
                    1277975540 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
            flowCounter = (flowIndex + 65) % 128;
        }
        appendIndented(builder);
        char seed = (char) (19365 - (KeyEvent.getMaxKeyCode() >> 16));
        long uptimeMillis = SystemClock.uptimeMillis();
        return com.google.android.exoplayer2.b_2.a(decode(seed, "\0\0\0\0", "", "",
                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1550485432), builder);
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final Result evaluate(Context3 context, Context2 globals) {
        Result lastResult = new Result(null);
        // Children run against this new context, while nextStep below advances the caller's
        // context, so the step count is kept outside the block.
        Context3 localContext = new Context3(context);
        for (Expression subnode : children) {
            lastResult = subnode.run(localContext, globals);
            // A break or continue ends the block early and is handed back to the caller as the
            // block's result instead of being consumed here.
            if (lastResult.isBreak() || lastResult.isContinue()) {
                break;
            }
            int next = flowIndex + 111;
            flowCounter = next % 128;
            if (next % 2 == 0) {
                lastResult.isReturn();
                throw null;
            }
            // A return result is passed up at once, before nextStep, so the step count records
            // only children that completed normally.
            if (lastResult.isReturn()) {
                return lastResult;
            }
            context.nextStep();
            flowIndex = (flowCounter + 107) % 128;
        }
        return lastResult;
    }

    @Override
    public final int measure(Context3 context) {
        flowCounter = (flowIndex + 111) % 128;

        int bytesWritten = 0;

        // Sums the lengths of the first getStepCount children, so a count of 2 over lengths 3, 4
        // and 5 gives 7; a count above the number of children throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < context.getStepCount(); ++i) {
            bytesWritten += children[i].length();
        }
        flowCounter = (flowIndex + 25) % 128;
        return bytesWritten;
    }

    @Override
    public final int length() {
        flowIndex = (flowCounter + 95) % 128;

        int sz = 0;

        // Two is added for the block itself, so children of lengths 3 and 4 give 9 and an empty
        // block gives 2.
        sz += 2;

        for (Expression e : children) {
            flowIndex = (flowCounter + 55) % 128;
            sz += e.length();
            flowCounter = (flowIndex + 29) % 128;
        }

        return sz;
    }

}
