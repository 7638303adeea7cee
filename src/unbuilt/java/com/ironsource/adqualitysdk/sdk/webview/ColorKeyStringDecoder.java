/*
 * Defines a comparison node that accepts only negative comparison results. Its getSymbol text
 * comes from decodeSegment, which rebuilds chars as running sums over a static table. Both methods
 * rewrite the static counters slot and flagIndex, which all instances share. decodeSegment holds
 * DecodeState2.lock because its cursor, key, index and previous char are static fields of
 * DecodeState2.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class ColorKeyStringDecoder extends UnsupportedComparison {

    private static int base;
    private static byte[] byteTable3;

    private static int flagIndex;
    private static int offset2;
    private static short[] shortTable3;
    private static int shift;
    private static int slot;

    static {
        flagIndex = 1;
        offset2 = 926448935;
        shortTable3 = null;
        byteTable3 = new byte[]{0};
        shift = 85;
        base = -1002558621;
    }

    public ColorKeyStringDecoder(Node l, Node r) {
        super(l, r);
    }

    // Decodes a string as running sums of table entries, read backwards from the cursor.
    private static String decodeSegment(short b, int c, int l, int off, byte k) {
        String result;
        synchronized (DecodeState2.lock) {
            StringBuilder sb = new StringBuilder();
            int i = shift + l;
            // When shift plus l is -1, the length is read from the table entry itself. A k2 of 1
            // then moves the cursor one step up, so the i-1 entries read backwards stop just above
            // that length entry.
            int k2 = i == -1 ? 1 : 0;
            if (k2 != 0) {
                i = byteTable3 != null ? (byte)(byteTable3[offset2 + off] + shift) : (short)(shortTable3[offset2 + off] + shift);
            }
            if (i > 0) {
                // Example with i of 3 and k2 of 0: the first char is c+base. Then the entries at
                // cursor and cursor-1 are each added to b, cast to byte, XORed with key and added
                // to the previous char. An i of 0 or less leaves the string empty.
                DecodeState2.cursor = offset2 + off + i - 2 + k2;
                DecodeState2.key = k;
                DecodeState2.current = (char)(c + base);
                DecodeState2.previous = DecodeState2.current;
                sb.append(DecodeState2.current);
                for (DecodeState2.index = 1; DecodeState2.index < i; DecodeState2.index++) {
                    if (byteTable3 != null) {
                        DecodeState2.current = (char)(DecodeState2.previous + ((byte)(byteTable3[DecodeState2.cursor--] + b) ^ DecodeState2.key));
                    } else {
                        DecodeState2.current = (char)(DecodeState2.previous + ((short)(shortTable3[DecodeState2.cursor--] + b) ^ DecodeState2.key));
                    }
                    sb.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    @Override
    public final String getSymbol() {
        slot = (flagIndex + 13) % 128;
        // Each argument is a constant shifted by a platform call. combineMeasuredStates(0, 0) and
        // Color.alpha(0) both give 0, and each >>16 shift gives 0 for values below 65536.
        String result = decodeSegment((short)(-118 - View.combineMeasuredStates(0, 0)), (ViewConfiguration.getEdgeSlop() >> 16) + 1002558681, -84 - (ViewConfiguration.getTapTimeout() >> 16), (KeyEvent.getMaxKeyCode() >> 16) + -926448935, (byte)(-13 - Color.alpha(0))).intern();
        flagIndex = (slot + 33) % 128;
        return result;
    }

    @Override
    public final boolean isSatisfied(int x) {
        int s = (slot + 13) % 128;
        flagIndex = s;
        if (x < 0) {
            int t = (s + 27) % 128;
            slot = t;
            flagIndex = (t + 11) % 128;
            return true;
        } else {
            flagIndex = (slot + 39) % 128;
            return false;
        }
    }
}
