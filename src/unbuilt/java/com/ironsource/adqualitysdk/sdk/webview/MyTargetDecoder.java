/*
 * Supplies the descriptor for a fourth ad SDK: getAdapterClass returns the imported entry class,
 * the name getters run decode, and createAdapter wraps the primary name in a MyTargetAdapter.
 * decode uses the same grid pair substitution as the other grid decoders: table is read as a
 * gridSize-wide square, and each pair of input chars is mapped by the rows and columns of its two
 * chars. It shares the Theme lock and cursor fields. flowState and flowCounter are static counters
 * whose parity picks argument sets and branches.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.my.target.common.MyTargetManager;

public final class MyTargetDecoder extends AdapterBase {
    private static int flowState = 1;
    private static int flowCounter = 0;
    /**
     * Side length of the square grid; position (row, col) is at table index row * gridSize + col.
     */
    private static char gridSize = 4;
    private static char[] table = new char[0];

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final ProbeResult createAdapter() {
        // getPrimaryName runs first, so the counters it updates change before this method updates
        // flowCounter.
        MyTargetAdapter myTargetAdapter = new MyTargetAdapter(getPrimaryName());
        flowCounter = (flowState + 121) % 128;
        return myTargetAdapter;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getPrimaryName() {
        int i = flowState + 99;
        flowCounter = i % 128;
        // One parity test picks both the length and the key byte. Example: with flowState at 1, i
        // is 100, which is even, so the second expressions are used.
        String intern = decode(i % 2 != 0 ? (ViewConfiguration.getMaximumDrawingCacheSize() % 124) + 37 : 8 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "", (byte) (i % 2 != 0 ? Color.argb(1, 1, 0, 1) + 73 : 41 - Color.argb(0, 0, 0, 0))).intern();
        flowCounter = (flowState + 59) % 128;
        return intern;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final Class getAdapterClass() {
        Class cls;
        int i = flowCounter + 1;
        flowState = i % 128;
        if (i % 2 == 0) {
            cls = MyTargetManager.class;
            int i2 = 25 / 0;
        } else {
            cls = MyTargetManager.class;
        }
        return cls;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getSecondaryName() {
        flowState = (flowCounter + 125) % 128;
        // Both values come from framework timeouts shifted right by 16, plus small constants, for
        // the length and the key byte.
        int tapTimeout = (ViewConfiguration.getTapTimeout() >> 16) + 36;
        int keyRepeatTimeout = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 39;
        String intern = decode(tapTimeout, "", (byte) keyRepeatTimeout).intern();
        int i = flowState + 89;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return intern;
    }

    // Decodes char pairs against a square lookup table.
    private static String decode(int i, String str, byte b) {
        char[] charArray;
        // A null string leaves no chars to read, so any positive length needs a string of at least
        // i chars.
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        // The lock guards the static cursor and row and column fields in Theme, which other grid
        // decoders also use.
        synchronized (Theme.lock) {
            char[] cArr = table;
            char c = gridSize;
            char[] cArr2 = new char[i];
            // An odd length decodes its last char alone by subtracting b, then shortens i so the
            // loop reads only full pairs.
            if (i % 2 != 0) {
                i--;
                cArr2[i] = (char) (charArray[i] - b);
            }
            if (i > 1) {
                Theme.index = 0;
                while (Theme.index < i) {
                    Theme.first = charArray[Theme.index];
                    Theme.second = charArray[Theme.index + 1];
                    // Equal chars are not looked up in the grid; each is shifted down by b.
                    if (Theme.first == Theme.second) {
                        cArr2[Theme.index] = (char) (Theme.first - b);
                        cArr2[Theme.index + 1] = (char) (Theme.second - b);
                    } else {
                        // Example: with a side of 4, char 6 is in row 1, column 2.
                        Theme.row1 = Theme.first / c;
                        Theme.col1 = Theme.first % c;
                        Theme.row2 = Theme.second / c;
                        Theme.col2 = Theme.second % c;
                        // Same column: the rows go through b_2.a with the side length, and the
                        // columns are kept.
                        if (Theme.col1 == Theme.col2) {
                            Theme.row1 = androidx.graphics.shapes.b_2.a(Theme.row1, c, 1, c);
                            Theme.row2 = androidx.graphics.shapes.b_2.a(Theme.row2, c, 1, c);
                            int i2 = (Theme.row1 * c) + Theme.col1;
                            int i3 = (Theme.row2 * c) + Theme.col2;
                            cArr2[Theme.index] = cArr[i2];
                            cArr2[Theme.index + 1] = cArr[i3];
                        } else if (Theme.row1 == Theme.row2) {
                            Theme.col1 = androidx.graphics.shapes.b_2.a(Theme.col1, c, 1, c);
                            Theme.col2 = androidx.graphics.shapes.b_2.a(Theme.col2, c, 1, c);
                            int i4 = (Theme.row1 * c) + Theme.col1;
                            int i5 = (Theme.row2 * c) + Theme.col2;
                            cArr2[Theme.index] = cArr[i4];
                            cArr2[Theme.index + 1] = cArr[i5];
                        } else {
                            // Rectangle case: each char takes the other's column. Example: with
                            // side 4, (1,0) and (3,2) map to indices 6 and 12.
                            int i6 = (Theme.row1 * c) + Theme.col2;
                            int i7 = (Theme.row2 * c) + Theme.col1;
                            cArr2[Theme.index] = cArr[i6];
                            cArr2[Theme.index + 1] = cArr[i7];
                        }
                    }
                    // Two input chars are consumed per step, which is why the odd tail was handled
                    // before the loop.
                    Theme.index += 2;
                }
            }
            return new String(cArr2);
        }
    }
}
