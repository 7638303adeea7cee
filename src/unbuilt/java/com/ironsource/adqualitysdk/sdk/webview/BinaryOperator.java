/*
 * Base for two-operand expression nodes: it holds the left and right operands and leaves the
 * operator text to subclasses through getSymbol. It supplies the shared text form, equality and
 * hashing. toString joins left, a decoded separator, the symbol, a second decoded separator and
 * right. Both separators come from decodeSegment, which reads a static table under the
 * DecodeState2 lock.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public abstract class BinaryOperator extends Node {
    private final Node left, right;

    public BinaryOperator(Node left, Node right) {
        this.left = left;
        this.right = right;
    }

    public final Node getLeft() {
        return left;
    }
    public final Node getRight() {
        return right;
    }

    public abstract String getSymbol();

    @Override
    public String toString() {
        // Each decodeSegment argument is a platform query combined with a constant. Both results
        // are interned, so repeated calls share one String instance per separator.
        return left + decodeSegment((short) (ViewConfiguration.getMinimumFlingVelocity() >> 16), View.getDefaultSize(0, 0) + 2108541899, -1 - (ViewConfiguration.getJumpTapTimeout() >> 16), 1260101218 - ExpandableListView.getPackedPositionGroup(0L), (byte) TextUtils.indexOf("", "", 0)).intern() + getSymbol() + decodeSegment((short) (-1 - MotionEvent.axisFromString("")), 2108541899 - ExpandableListView.getPackedPositionGroup(0L), (ViewConfiguration.getKeyRepeatDelay() >> 16) - 1, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1260101218, (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)).intern() + right;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps two different operator subclasses
        // with identical operands unequal.
        if (null == o || getClass() != o.getClass()) return false;

        BinaryOperator that = (BinaryOperator) o;

        if (null != left ? !left.equals(that.left) : null != that.left) return false;
        return null != right ? right.equals(that.right) : null == that.right;
    }

    @Override
    public int hashCode() {
        int result = null != left ? left.hashCode() : 0;
        // Null operands hash as 0, matching the null-tolerant checks in equals, so equal nodes
        // always share a hash.
        result = 31 * result + (right != null ? right.hashCode() : 0);

        return result;
    }

    private static short[] STATIC_TABLE;
    private static byte[] BUFFER = new byte[] { 0 };
    private static int curIdx2 = 2;
    private static int keyA = -2108541867;
    private static int keyB = -1260101218;

    // Decodes an obfuscated string literal from the lookup table, walking it backwards
    private static String decodeSegment(short segLength, int segStart, int segCount, int prefixLength, byte keyByte) {
        String result;
        // All decoding state lives in shared DecodeState2 fields, so the whole walk stays inside
        // its lock to keep concurrent calls from overwriting each other's cursor and previous
        // char.
        synchronized (DecodeState2.lock) {
            StringBuilder sb = new StringBuilder();
            int bias = curIdx2;
            int length = segCount + bias;
            int count2;
            // The requested count is segCount plus curIdx2. Only when that sum is exactly -1 is
            // the real count read from BUFFER instead (or from STATIC_TABLE when BUFFER is null),
            // at index keyB + prefixLength. In that case count2 also shifts the start cursor by
            // one.
            if (length == -1) {
                count2 = 1;
            } else {
                count2 = 0;
            }
            if (count2 != 0) {
                byte[] byteArr = BUFFER;
                if (byteArr != null) {
                    length = (byte) (byteArr[keyB + prefixLength] + bias);
                } else {
                    length = (short) (STATIC_TABLE[keyB + prefixLength] + bias);
                }
            }
            // A count of zero or less yields an empty string. Otherwise the first char is segStart
            // + keyA, and each further char adds (table value + segLength) XOR keyByte to the
            // previous char. The cursor moves down the table, so a count of 3 reads two entries,
            // at cursor and cursor - 1.
            if (length > 0) {
                DecodeState2.cursor = prefixLength + length - 2 + keyB + count2;
                DecodeState2.key = keyByte;
                sb.append(DecodeState2.symbol = (char) (segStart + keyA));
                DecodeState2.previous = DecodeState2.symbol;
                DecodeState2.count = 1;
                while (DecodeState2.count < length) {
                    byte[] byteArr = BUFFER;
                    if (byteArr != null) {
                        byte value = byteArr[DecodeState2.cursor--];
                        DecodeState2.symbol = (char) (DecodeState2.previous + ((byte) (value + segLength) ^ DecodeState2.key));
                    } else {
                        short value = STATIC_TABLE[DecodeState2.cursor--];
                        DecodeState2.symbol = (char) (DecodeState2.previous + ((short) (value + segLength) ^ DecodeState2.key));
                    }
                    sb.append(DecodeState2.symbol);
                    DecodeState2.previous = DecodeState2.symbol;
                    DecodeState2.count++;
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
