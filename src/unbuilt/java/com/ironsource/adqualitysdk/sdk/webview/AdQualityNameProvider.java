/*
 * Supplies an AdapterBase with a name and a path by decoding strings with a pair cipher over a
 * square table whose side is keyOne. Each pair of input chars becomes two table coordinates. Pairs
 * in the same column or row have those coordinates shifted by b_2.a; other pairs swap columns.
 * Identical pairs and a final odd char are only shifted down by delta. createBridge wraps readName
 * in a NameProbeResult, and getTargetClass returns IronSourceAdQuality. Static counters tokenIndex
 * and sequenceIndex, rewritten modulo 128, choose between argument sets by parity.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class AdQualityNameProvider extends AdapterBase {
    private static int tokenIndex = 1;
    private static int sequenceIndex;
    /**
     * Side length of the square lookup table. Each char splits into row = c / 5 and column = c %
     * 5, so the table needs 25 entries.
     */
    private static char keyOne = (char) 5;
    /**
     * The square table itself, read in row-major order as row * keyOne + column.
     */
    private static char[] emptyChars = {};

    @Override
    public final String readName() {
        sequenceIndex = (tokenIndex + 51) % 128;
        // The decoded name's length is 14 plus the getDeadChar result.
        int length = KeyEvent.getDeadChar(0, 0) + 14;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        String to = decodeText(length, "",
                (byte) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 104)).intern();
        sequenceIndex = (tokenIndex + 33) % 128;
        return to;
    }

    @Override
    public final ProbeResult createBridge() {
        NameProbeResult to = new NameProbeResult(readName());
        // The counter is read after readName, so it reflects the sequenceIndex readName just left.
        int counter = sequenceIndex + 111;
        tokenIndex = counter % 128;
        if (counter % 2 == 0) {
            int trap = 24 / 0;
        }
        return to;
    }

    @Override
    public final String readPath() {
        int counter = tokenIndex + 65;
        sequenceIndex = counter % 128;
        int length;
        int delta;
        if (counter % 2 != 0) {
            // In the odd branch the length is 73 shifted right by an amount taken from the fling
            // velocity; in the even branch it is 51 minus the velocity's upper bits.
            length = 73 >>> (ViewConfiguration.getMinimumFlingVelocity() - 42);
            delta = 28 << View.MeasureSpec.getSize(0);
        } else {
            length = 51 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            delta = 7 - View.MeasureSpec.getSize(0);
        }
        return decodeText(length, "", (byte) delta).intern();
    }

    @Override
    public final Class getTargetClass() {
        // tokenIndex is rebuilt from sequenceIndex before the parity test, so the result depends
        // on the previous call.
        tokenIndex = (sequenceIndex + 59) % 128;
        int counter = tokenIndex + 3;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            int trap = 84 / 0;
        }
        return IronSourceAdQuality.class;
    }

    // Decodes char pairs through a square table; equal pairs and a trailing odd char are only shifted by `delta`.
    private static String decodeText(int length, String encoded, byte delta) {
        char[] buffer = encoded != null ? encoded.toCharArray() : null;
        synchronized (PairDecodeState.lock) {
            char[] baseArray = emptyChars;
            char seedChar = keyOne;
            char[] charsArray = new char[length];
            // iterations counts the chars to decode in pairs. An odd length first peels off the
            // last char, which is only shifted by delta, leaving an even count.
            int iterations = length;
            if (iterations % 2 != 0) {
                charsArray[iterations - 1] = (char) (buffer[iterations - 1] - delta);
                --iterations;
            }

            // With a length of 0 or 1 there is no pair to decode, so the array built so far is
            // returned.
            if (iterations <= 1) {
                return new String(charsArray);
            }

            PairDecodeState.index = 0;
            while (PairDecodeState.index < iterations) {
                PairDecodeState.first = buffer[PairDecodeState.index];
                PairDecodeState.second = buffer[PairDecodeState.index + 1];
                // An equal pair cannot form a rectangle in the table, so both chars are only
                // shifted down by delta.
                if (PairDecodeState.first == PairDecodeState.second) {
                    charsArray[PairDecodeState.index] = (char) (PairDecodeState.first - delta);
                    charsArray[PairDecodeState.index + 1] = (char) (PairDecodeState.second - delta);
                } else {
                    // Row and column come from dividing by the side. For example, with side 5,
                    // char 13 gives row 2 and column 3.
                    PairDecodeState.firstRow = PairDecodeState.first / seedChar;
                    PairDecodeState.firstColumn = PairDecodeState.first % seedChar;
                    PairDecodeState.secondRow = PairDecodeState.second / seedChar;
                    PairDecodeState.secondColumn = PairDecodeState.second % seedChar;
                    // Same column: each row is recomputed by b_2.a from the row and the side, and
                    // the column is kept.
                    if (PairDecodeState.firstColumn == PairDecodeState.secondColumn) {
                        PairDecodeState.firstRow = androidx.graphics.shapes.b_2.a(PairDecodeState.firstRow, seedChar, 1, seedChar);
                        PairDecodeState.secondRow = androidx.graphics.shapes.b_2.a(PairDecodeState.secondRow, seedChar, 1, seedChar);
                        charsArray[PairDecodeState.index] = baseArray[PairDecodeState.firstRow * seedChar + PairDecodeState.firstColumn];
                        charsArray[PairDecodeState.index + 1] = baseArray[PairDecodeState.secondRow * seedChar + PairDecodeState.secondColumn];
                    } else if (PairDecodeState.firstRow == PairDecodeState.secondRow) {
                        PairDecodeState.firstColumn = androidx.graphics.shapes.b_2.a(PairDecodeState.firstColumn, seedChar, 1, seedChar);
                        PairDecodeState.secondColumn = androidx.graphics.shapes.b_2.a(PairDecodeState.secondColumn, seedChar, 1, seedChar);
                        charsArray[PairDecodeState.index] = baseArray[PairDecodeState.firstRow * seedChar + PairDecodeState.firstColumn];
                        charsArray[PairDecodeState.index + 1] = baseArray[PairDecodeState.secondRow * seedChar + PairDecodeState.secondColumn];
                    } else {
                        // Otherwise the pair takes the rectangle's other corners. For first (2,3)
                        // and second (4,1), the outputs are table[2*5+1] = table[11] and
                        // table[4*5+3] = table[23].
                        charsArray[PairDecodeState.index] = baseArray[PairDecodeState.firstRow * seedChar + PairDecodeState.secondColumn];
                        charsArray[PairDecodeState.index + 1] = baseArray[PairDecodeState.secondRow * seedChar + PairDecodeState.firstColumn];
                    }
                }
                PairDecodeState.index += 2;
            }
            return new String(charsArray);
        }
    }
}
