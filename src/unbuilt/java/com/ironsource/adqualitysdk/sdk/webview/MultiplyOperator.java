package com.ironsource.adqualitysdk.sdk.webview;

import android.os.SystemClock;
import android.view.ViewConfiguration;

public final class MultiplyOperator extends ArithmeticExpression {

    private static char gridSize = '\u0001';
    private static int state;
    private static int counter = 1;
    private static char[] keyTable = {'*'};

    public MultiplyOperator(Node arg0, Node arg1) {
        super(arg0, arg1);
    }

    // Decodes char pairs through the keyTable grid of gridSize columns
    private static String decode(int length, String s, byte shift) {
        char[] pd = s != null ? s.toCharArray() : null;
        String result;
        synchronized (PairDecodeState.lock) {
            char[] table = keyTable;
            char size = gridSize;
            char[] cx = new char[length];
            if (length % 2 != 0) {
                --length;
                cx[length] = (char) (pd[length] - shift);
            }
            if (length > 1) {
                PairDecodeState.pos = 0;
                while (PairDecodeState.pos < length) {
                    PairDecodeState.first = pd[PairDecodeState.pos];
                    PairDecodeState.second = pd[PairDecodeState.pos + 1];
                    if (PairDecodeState.first == PairDecodeState.second) {
                        cx[PairDecodeState.pos] = (char) (PairDecodeState.first - shift);
                        cx[PairDecodeState.pos + 1] = (char) (PairDecodeState.second - shift);
                    } else {
                        PairDecodeState.row1 = PairDecodeState.first / size;
                        PairDecodeState.col1 = PairDecodeState.first % size;
                        PairDecodeState.row2 = PairDecodeState.second / size;
                        PairDecodeState.col2 = PairDecodeState.second % size;
                        if (PairDecodeState.col1 == PairDecodeState.col2) {
                            PairDecodeState.row1 = androidx.graphics.shapes.b_2.a(PairDecodeState.row1, size, 1, size);
                            PairDecodeState.row2 = androidx.graphics.shapes.b_2.a(PairDecodeState.row2, size, 1, size);
                            int fr0 = PairDecodeState.row1 * size + PairDecodeState.col1;
                            int fr1 = PairDecodeState.row2 * size + PairDecodeState.col2;
                            cx[PairDecodeState.pos] = table[fr0];
                            cx[PairDecodeState.pos + 1] = table[fr1];
                        } else if (PairDecodeState.row1 == PairDecodeState.row2) {
                            PairDecodeState.col1 = androidx.graphics.shapes.b_2.a(PairDecodeState.col1, size, 1, size);
                            PairDecodeState.col2 = androidx.graphics.shapes.b_2.a(PairDecodeState.col2, size, 1, size);
                            int fr0 = PairDecodeState.row1 * size + PairDecodeState.col1;
                            int fr1 = PairDecodeState.row2 * size + PairDecodeState.col2;
                            cx[PairDecodeState.pos] = table[fr0];
                            cx[PairDecodeState.pos + 1] = table[fr1];
                        } else {
                            int fr0 = PairDecodeState.row1 * size + PairDecodeState.col2;
                            int fr1 = PairDecodeState.row2 * size + PairDecodeState.col1;
                            cx[PairDecodeState.pos] = table[fr0];
                            cx[PairDecodeState.pos + 1] = table[fr1];
                        }
                    }
                    PairDecodeState.pos += 2;
                }
            }
            result = new String(cx);
        }
        return result;
    }

    @Override
    public final Number compute(Number a, Number b) {
        int step = counter + 85;
        int next = step % 128;
        state = next;
        if (step % 2 != 0) {
            boolean isDouble = a instanceof Double;
            int divideByZero = 42 / 0;
            if (isDouble) {
                return a.doubleValue() * b.doubleValue();
            }
        } else if (a instanceof Double) {
            return a.doubleValue() * b.doubleValue();
        }
        if (!(b instanceof Double)) {
            if (!(a instanceof Long)) {
                next += 109;
                counter = next % 128;
                if (next % 2 == 0) {
                    boolean isLong = b instanceof Long;
                    int divideByZero = 78 / 0;
                    if (!isLong) {
                        return a.intValue() * b.intValue();
                    }
                } else if (!(b instanceof Long)) {
                    return a.intValue() * b.intValue();
                }
            }
            Long result = a.longValue() * b.longValue();
            state = (counter + 61) % 128;
            return result;
        }
        return a.doubleValue() * b.doubleValue();
    }

    @Override
    public final String getSymbol() {
        state = (counter + 7) % 128;
        int length = 1 - (ViewConfiguration.getTapTimeout() >> 16);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        String s = decode(length, "y", (byte) (80 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))).intern();
        counter = (state + 123) % 128;
        return s;
    }
}
