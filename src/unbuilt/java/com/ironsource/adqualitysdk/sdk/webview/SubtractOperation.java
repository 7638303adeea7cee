/*
 * Defines a subtraction node. compute picks the result type from the operand types, and getSymbol
 * decodes its operator text from a one-char table through decodeTable. Both methods rewrite the
 * static counters index and flagIndex, which all instances share. decodeTable holds
 * PairDecodeState.lock because its loop index and grid coordinates live in static fields of
 * PairDecodeState.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.View;

public final class SubtractOperation extends ArithmeticExpression {

    private static int flagIndex;
    private static int index;
    private static char separator;
    private static char[] symbols;

    static {
        flagIndex = 1;
        separator = 1;
        symbols = new char[]{45};
    }

    public SubtractOperation(Node a, Node b) {
        super(a, b);
    }

    @Override
    public final Number compute(Number a, Number c) {
        int fIndexA = (index + 57) % 128;
        flagIndex = fIndexA;
        if (fIndexA % 2 == 0) {
            throw null;
        }
        // Double wins over Long, and Long wins over everything else: Integer 7 minus Long 2 gives
        // Long 5, and Integer 7 minus Double 2.5 gives 4.5. Other types such as Float go through
        // intValue and lose their fraction, so 2.7f minus 1 gives 1.
        if (!(a instanceof Double) && !(c instanceof Double)) {
            if (!(a instanceof Long) && !(c instanceof Long)) {
                // int subtraction wraps on overflow, so Integer.MIN_VALUE minus 1 gives
                // Integer.MAX_VALUE.
                return a.intValue() - c.intValue();
            }
            long diff = a.longValue() - c.longValue();
            int fIndexB = (index + 53) % 128;
            flagIndex = fIndexB;
            if (fIndexB % 2 == 0) {
                throw null;
            }
            return diff;

        }
        return a.doubleValue() - c.doubleValue();
    }

    @Override
    public final String getSymbol() {
        int length;
        int shift;
        int a = (index + 37) % 128;
        flagIndex = a;
        if (a % 2 == 0) {
            // Color.red takes bits 16 to 23, so Color.red(1) and Color.red(0) are both 0 and
            // length is 1 in either branch. resolveSizeAndState with size 0, spec 0 and a child
            // state below the state mask returns 0, so shift is 25 or 101.
            length = 1 - Color.red(1);
            shift = 25 >>> View.resolveSizeAndState(0, 0, 1);
        } else {
            length = 1 - Color.red(0);
            shift = 101 - View.resolveSizeAndState(0, 0, 0);
        }
        // The shift is cast to byte, and decodeTable subtracts it from the chars it does not look
        // up in the grid.
        String result = decodeTable(length, "\u0092", (byte) shift).intern();
        int b = (index + 105) % 128;
        flagIndex = b;
        if (b % 2 == 0) {
            int zero = 1 / 0;
        }
        return result;
    }

    // Decodes char pairs through a square lookup table of side 'separator'.
    private static String decodeTable(int size, String encoded, byte offset) {
        char[] ch;
        if (encoded != null) {
            ch = encoded.toCharArray();
        } else {
            ch = null;
        }
        String result;
        synchronized (PairDecodeState.lock) {
            char[] chars = symbols;
            char sep = separator;
            int s = size;
            char[] src = ch;
            char[] dst = new char[s];
            // An odd size leaves the last char without a partner, so that char is only lowered by
            // offset and s drops to even. With a size of 1, as getSymbol passes, the pair loop
            // never runs.
            if (s % 2 != 0) {
                dst[s - 1] = (char)(src[s - 1] - offset);
                s--;
            }
            if (s > 1) {
                for (PairDecodeState.index = 0; PairDecodeState.index < s; PairDecodeState.index += 2) {
                    PairDecodeState.first = src[PairDecodeState.index];
                    PairDecodeState.second = src[PairDecodeState.index + 1];
                    // Equal chars in a pair are only lowered by offset and never looked up in the
                    // grid.
                    if (PairDecodeState.first == PairDecodeState.second) {
                        dst[PairDecodeState.index] = (char)(PairDecodeState.first - offset);
                        dst[PairDecodeState.index + 1] = (char)(PairDecodeState.second - offset);
                    } else {
                        // Each char is read as a cell of a grid with sep columns. The quotient is
                        // the row, the remainder is the column, and the cell index is row * sep +
                        // column.
                        PairDecodeState.quotientA = PairDecodeState.first / sep;
                        PairDecodeState.remainderA = PairDecodeState.first % sep;
                        PairDecodeState.quotientB = PairDecodeState.second / sep;
                        PairDecodeState.remainderB = PairDecodeState.second % sep;
                        // Same column: both rows are replaced through b_2.a before the lookup.
                        if (PairDecodeState.remainderA == PairDecodeState.remainderB) {
                            PairDecodeState.quotientA = androidx.graphics.shapes.b_2.a(PairDecodeState.quotientA, sep, 1, sep);
                            PairDecodeState.quotientB = androidx.graphics.shapes.b_2.a(PairDecodeState.quotientB, sep, 1, sep);
                            int firstPos = (PairDecodeState.quotientA * sep) + PairDecodeState.remainderA;
                            int secondPos = (PairDecodeState.quotientB * sep) + PairDecodeState.remainderB;
                            dst[PairDecodeState.index] = chars[firstPos];
                            dst[PairDecodeState.index + 1] = chars[secondPos];
                        } else if (PairDecodeState.quotientA == PairDecodeState.quotientB) {
                            PairDecodeState.remainderA = androidx.graphics.shapes.b_2.a(PairDecodeState.remainderA, sep, 1, sep);
                            PairDecodeState.remainderB = androidx.graphics.shapes.b_2.a(PairDecodeState.remainderB, sep, 1, sep);
                            int firstPos = (PairDecodeState.quotientA * sep) + PairDecodeState.remainderA;
                            int secondPos = (PairDecodeState.quotientB * sep) + PairDecodeState.remainderB;
                            dst[PairDecodeState.index] = chars[firstPos];
                            dst[PairDecodeState.index + 1] = chars[secondPos];
                        } else {
                            int firstPos = (PairDecodeState.quotientA * sep) + PairDecodeState.remainderB;
                            int secondPos = (PairDecodeState.quotientB * sep) + PairDecodeState.remainderA;
                            dst[PairDecodeState.index] = chars[firstPos];
                            dst[PairDecodeState.index + 1] = chars[secondPos];
                        }
                    }
                }
            }
            result = new String(dst);
        }
        return result;
    }
}
