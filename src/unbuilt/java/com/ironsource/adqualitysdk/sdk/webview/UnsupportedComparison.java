/*
 * Final comparison fallbacks for operands that are not both numeric: comparing two Strings, or any
 * other pair, never returns a boolean, and each case throws a RuntimeException whose message
 * combines decoded text with the operands. Every decoded piece comes from decodeSegment, which
 * reads the static tables while holding the lock of DecodeState2. The arguments of each
 * decodeSegment call are computed from platform calls when the message is built.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Represents a comparison between String, non-primitive types and mixed types.
 *
 */
public abstract class UnsupportedComparison extends CompareExpression {

    private static int seedA2 = 2018478604;

    private static byte[] byteTable2 = {};
    private static short[] shortTable2;
    private static int seedB = 1762381680;
    private static int offset = 15;

    // Constructor delegation
    public UnsupportedComparison(Node left, Node right) {
        super(left, right);
    }

    @Override
    public final boolean compareObjects(Object left, Object right) {
        // The message is a decoded prefix, the left operand, a decoded middle part and the right
        // operand; a null operand shows as "null" through string concatenation.
        throw new RuntimeException(decodeSegment((short) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 101), -2018478537 - KeyEvent.getDeadChar(0, 0), -16 - Color.red(0), Color.red(0) - 1762381680, (byte) (81 - ExpandableListView.getPackedPositionChild(0L))).intern() + left + decodeSegment((short) ((android.os.Process.myPid() >> 22) + 31), KeyEvent.getDeadChar(0, 0) - 2018478572, -16 - (ViewConfiguration.getScrollBarSize() >> 8), TextUtils.getOffsetAfter("", 0) - 1762381665, (byte) (android.os.Process.getGidForName("") + 104)).intern() + right);
    }

    @Override
    public final boolean compareStrings(String first, String second) {
        // The message begins with a decoded prefix and the first string, and a helper then
        // combines it with the second string and another decoded piece.
        StringBuilder builder = new StringBuilder().append(decodeSegment((short) (-102 - TextUtils.indexOf("", '0', 0)), KeyEvent.getDeadChar(0, 0) - 2018478537, -16 - KeyEvent.keyCodeFromString(""), -1762381681 - TextUtils.indexOf("", '0', 0, 0), (byte) (Color.rgb(0, 0, 0) + 16777298)).intern()).append(first);
        long uptime = SystemClock.uptimeMillis();
        String compile = com.applovin.impl.ff_2.b(decodeSegment((short) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 30), (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 2018478572, ExpandableListView.getPackedPositionType(0L) - 16, -1762381665 - (ViewConfiguration.getLongPressTimeout() >> 16), (byte) (103 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))), second, builder);
        throw new RuntimeException(compile);
    }

    /**
     * decodeSegment builds its first char as seedA2 + offsetA and each later char as the previous
     * one plus a table entry adjusted by key and XORed with keyByte, walking the table backwards.
     */
    private static String decodeSegment(short key, int offsetA, int lengthOffset, int offsetB, byte keyByte) {
        synchronized (DecodeState2.lock) {
            StringBuilder result = new StringBuilder();
            // The length is offset plus lengthOffset; with offset 15 and lengthOffset -16 the sum
            // is -1, which makes the method read the real length from the table.
            int length = offset + lengthOffset;
            int lengthFromTable = (length == -1) ? 1 : 0;

            // a length of -1 means the length is read from the table
            if (lengthFromTable != 0) {
                // byteTable2 is used when it is non-null, otherwise shortTable2 supplies the
                // entry.
                length = (byteTable2 != null) ? (byte) (offset + byteTable2[seedB + offsetB]) : (short) (offset + shortTable2[seedB + offsetB]);
            }

            // A length of zero or less skips decoding and returns an empty string.
            if (length > 0) {
                // The index starts at the far end of the segment and counts down, so table entries
                // are read from last to first.
                DecodeState2.index = seedB + offsetB + length - 2 + lengthFromTable;
                DecodeState2.key = keyByte;
                // first char
                DecodeState2.current = (char) (seedA2 + offsetA);
                result.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.count = 1;

                // Each char is built from the one before it, so a single wrong table entry shifts
                // every char that follows.
                while (DecodeState2.count < length) {
                    // each char is decoded relative to the previous one
                    if (byteTable2 != null) {
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (byteTable2[DecodeState2.index--] + key) ^ DecodeState2.key));
                    } else {
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (shortTable2[DecodeState2.index--] + key) ^ DecodeState2.key));
                    }
                    result.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.count++;
                }
            }
            return result.toString();
        }
    }
}
