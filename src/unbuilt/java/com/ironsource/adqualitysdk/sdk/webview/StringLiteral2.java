/*
 * A named reference in the expression tree: the constructor stores the name after passing it
 * through StringCodec.decode, and evaluation resolves that name against the scope first and, if
 * that throws, against the context's dispatchers. If neither resolves it, an Assignment built from
 * a decoded message and this node's text is executed on the context's own scope and the node
 * yields a null Result. equals and hashCode use only the stored name, so two literals with the
 * same decoded name behave alike as map keys. Several methods also update the static counter and
 * mode fields shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

/**
 * Represents a name that is resolved from the scope or as a dispatcher.
 *
 */
public final class StringLiteral2 extends Node {

    /**
     * Holds the decoded name, not the raw constructor argument; getValue and toString both return
     * this decoded form.
     */
    private final String value;

    public StringLiteral2(String value) {
        this.value = StringCodec.decode(value);
    }

    private static char radix = 5;
    private static int counter = 0;
    private static int mode = 1;
    private static char[] alphabet = {};

    @Override
    public final boolean equals(Object o) {
        int i = counter;
        int j = i + 83;
        mode = j % 128;
        if (j % 2 == 0) throw null;
        if (this == o) {
            i += 31;
            mode = i % 128;
            if (i % 2 == 0) throw null;
            return true;
        }
        if (o != null && StringLiteral2.class == o.getClass()) {
            StringLiteral2 that = (StringLiteral2) o;

            // Equality rests on the name alone; a null name here would throw NullPointerException,
            // while hashCode returns 0 for it.
            return value.equals(that.value);
        }
        counter = (mode + 69) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        int i = mode;
        int j = (i + 115) % 128;
        counter = j;
        // A null name hashes to 0, otherwise String.hashCode is used, which keeps the hash
        // consistent with equals.
        if (value != null) {
            j += 69;
            mode = j % 128;
            return value.hashCode();
        }
        i += 39;
        counter = i % 128;
        if (i % 2 != 0) throw null;
        return 0;
    }

    @Override
    public final String toString() {
        int i = mode + 109;
        counter = i % 128;
        String s;
        if (i % 2 != 0) {
            s = getValue();
            int r = 15 / 0;
        } else {
            s = getValue();
        }
        int j = counter + 69;
        mode = j % 128;
        if (j % 2 == 0) {
            int r = 35 / 0;
        }
        return s;
    }

    public final String getValue() {
        int i = counter = (mode + 111) % 128;
        String str = value;
        int j = i + 123;
        mode = j % 128;
        if (j % 2 == 0) {
            int r = 51 / 0;
        }
        return str;
    }

    @Override
    public final Result doEvaluate(Context3 scope, Context2 context) {
        try {
            // Any exception from resolve, not just one for an unknown name, sends control to the
            // dispatcher lookup.
            return new Result(scope.resolve(getValue()));
        } catch (Exception e) {
            // This lets a name that refers to a function rather than a variable evaluate to a
            // Result wrapping its Dispatcher.
            Dispatcher function = context.findDispatcher(getValue());

            if (function != null) {
                Result result = new Result(function);
                int i = counter + 21;
                mode = i % 128;
                if (i % 2 == 0) {
                    int r = 98 / 0;
                }
                return result;
            }

            // The message starts with a decoded prefix followed by this node's toString, which is
            // the name.
            StringBuilder builder = new StringBuilder().append(decodePairs(29 - (ViewConfiguration.getTouchSlop() >> 8), "", (byte) (80 - TextUtils.indexOf("", "", 0))).intern()).append(this);
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String exec = com.google.android.exoplayer2.b_2.a(decodePairs(timeout < 0L ? -1 : timeout == 0L ? 0 : 1, "", (byte) (Color.alpha(0) + 11)), builder);

            // The Assignment runs against context.getScope() rather than the scope passed in, and
            // the caller receives a null Result instead of an exception.
            new Assignment(context, scope, exec).execute(context.getScope());
            return new Result(null);
        }
    }

    /**
     * decodePairs maps chars two at a time through a grid that has radix columns over the alphabet
     * table: equal pairs are only shifted, pairs in one column or one row get new rows or columns
     * from a helper, and other pairs swap columns; an odd final char is just shifted.
     */
    private static String decodePairs(int length, String word, byte shift) {
        char[] chars = (word != null) ? word.toCharArray() : (char[]) (Object) word;

        synchronized (PairDecodeState.lock) {
            char[] keyAlphabet = alphabet;
            char gridSize = radix;
            char[] resultChars = new char[length];

            // With an odd length the last char is handled alone by subtracting shift, leaving an
            // even count for the pair loop.
            if (length % 2 != 0) {
                length--;
                resultChars[length] = (char) (chars[length] - shift);
            }

            if (length > 1) {
                for (PairDecodeState.index = 0; PairDecodeState.index < length; PairDecodeState.index += 2) {
                    PairDecodeState.first = chars[PairDecodeState.index];
                    PairDecodeState.second = chars[PairDecodeState.index + 1];

                    if (PairDecodeState.first == PairDecodeState.second) {
                        resultChars[PairDecodeState.index] = (char) (PairDecodeState.first - shift);
                        resultChars[PairDecodeState.index + 1] = (char) (PairDecodeState.second - shift);
                    } else {
                        // Row is the char divided by gridSize and column is the remainder; with
                        // gridSize 5, char 12 sits at row 2, column 2.
                        PairDecodeState.row1 = PairDecodeState.first / gridSize;
                        PairDecodeState.col1 = PairDecodeState.first % gridSize;
                        PairDecodeState.row2 = PairDecodeState.second / gridSize;
                        PairDecodeState.col2 = PairDecodeState.second % gridSize;

                        if (PairDecodeState.col1 == PairDecodeState.col2) {
                            PairDecodeState.row1 = androidx.graphics.shapes.b_2.a(PairDecodeState.row1, gridSize, 1, gridSize);
                            PairDecodeState.row2 = androidx.graphics.shapes.b_2.a(PairDecodeState.row2, gridSize, 1, gridSize);
                            // The recomputed row and the unchanged column give a flat index into
                            // the alphabet as row * gridSize + col.
                            int index1 = PairDecodeState.row1 * gridSize + PairDecodeState.col1;
                            int index2 = PairDecodeState.row2 * gridSize + PairDecodeState.col2;
                            resultChars[PairDecodeState.index] = keyAlphabet[index1];
                            resultChars[PairDecodeState.index + 1] = keyAlphabet[index2];
                        } else if (PairDecodeState.row1 == PairDecodeState.row2) {
                            PairDecodeState.col1 = androidx.graphics.shapes.b_2.a(PairDecodeState.col1, gridSize, 1, gridSize);
                            PairDecodeState.col2 = androidx.graphics.shapes.b_2.a(PairDecodeState.col2, gridSize, 1, gridSize);
                            int index1 = PairDecodeState.row1 * gridSize + PairDecodeState.col1;
                            int index2 = PairDecodeState.row2 * gridSize + PairDecodeState.col2;
                            resultChars[PairDecodeState.index] = keyAlphabet[index1];
                            resultChars[PairDecodeState.index + 1] = keyAlphabet[index2];
                        } else {
                            // Different row and column: each char keeps its own row but takes the
                            // other char's column, so row 2 col 1 paired with row 0 col 3 reads
                            // indices 13 and 1 when gridSize is 5.
                            int index1 = PairDecodeState.row1 * gridSize + PairDecodeState.col2;
                            int index2 = PairDecodeState.row2 * gridSize + PairDecodeState.col1;
                            resultChars[PairDecodeState.index] = keyAlphabet[index1];
                            resultChars[PairDecodeState.index + 1] = keyAlphabet[index2];
                        }
                    }
                }
            }
            return new String(resultChars);
        }
    }
}
