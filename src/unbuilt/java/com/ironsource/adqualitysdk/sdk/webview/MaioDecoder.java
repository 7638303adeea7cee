/*
 * Supplies the descriptor for another ad SDK in the same way: getAdapterClass returns the imported
 * entry class, the name getters run decode, and createAdapter wraps the primary name in a
 * MaioAdapter. decode is a pair substitution over a square grid. table holds gridSize × gridSize
 * chars in row-major order, and each input pair is mapped by the row and column positions of its
 * two chars. flowState and flowCounter are static counters whose parity picks branches.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import jp.maio.sdk.android.MaioAds;

public final class MaioDecoder extends AdapterBase {
    /**
     * Side length of the square grid; a grid position (row, col) maps to table index row *
     * gridSize + col.
     */
    private static char gridSize = 4;
    private static int flowState = 1;
    private static int flowCounter = 0;
    private static char[] table = new char[0];

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final ProbeResult createAdapter() {
        MaioAdapter maioAdapter = new MaioAdapter(getPrimaryName());
        int i = flowState + 29;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return maioAdapter;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getPrimaryName() {
        flowCounter = (flowState + 73) % 128;
        // Color.alpha(0) is 0, so the requested length is 4.
        int i = Color.alpha(0) + 4;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        String intern = decode(i, "", (byte) (7 - (zoomControlsTimeout < 0 ? -1 : (zoomControlsTimeout == 0 ? 0 : 1)))).intern();
        int i2 = flowState + 71;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return intern;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final Class getAdapterClass() {
        flowState = (flowCounter + 99) % 128;
        Class cls = MaioAds.class;
        flowCounter = (flowState + 1) % 128;
        return cls;
    }

    @Override // com.ironsource.adqualitysdk.sdk.webview.AdapterBase
    public final String getSecondaryName() {
        int i = flowState + 49;
        flowCounter = i % 128;
        // The parity of i selects both the output length and the key byte passed to decode.
        String intern = (i % 2 != 0 ? decode(View.MeasureSpec.makeMeasureSpec(1, 0) + 89, "", (byte) (TextUtils.indexOf((CharSequence) "", "", 0, 1) * 22)) : decode(View.MeasureSpec.makeMeasureSpec(0, 0) + 27, "", (byte) (52 - TextUtils.indexOf((CharSequence) "", "", 0, 0)))).intern();
        int i2 = flowState + 115;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 83 / 0;
        }
        return intern;
    }

    // Decodes char pairs against a square lookup table.
    private static String decode(int i, String str, byte b) {
        char[] charArray;
        // With a null string, any positive length fails on the first read, so callers must pass at
        // least i chars.
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        // The pair cursor and the row and column values are static fields of Theme, shared with
        // any other decoder using that class, so they stay under its lock.
        synchronized (Theme.lock) {
            char[] cArr = table;
            char c = gridSize;
            char[] cArr2 = new char[i];
            // For an odd length the last char is decoded on its own by subtracting b, and i drops
            // by one so the loop sees only whole pairs. Example: with i = 5, index 4 is handled
            // here and the pairs (0,1) and (2,3) go through the grid.
            if (i % 2 != 0) {
                i--;
                cArr2[i] = (char) (charArray[i] - b);
            }
            if (i > 1) {
                Theme.index = 0;
                while (Theme.index < i) {
                    Theme.first = charArray[Theme.index];
                    Theme.second = charArray[Theme.index + 1];
                    // A pair of equal chars has no distinct grid positions, so both chars are just
                    // shifted down by b.
                    if (Theme.first == Theme.second) {
                        cArr2[Theme.index] = (char) (Theme.first - b);
                        cArr2[Theme.index + 1] = (char) (Theme.second - b);
                    } else {
                        // Grid position by division. Example: with a side of 4, char 9 is in row
                        // 2, column 1.
                        Theme.row1 = Theme.first / c;
                        Theme.col1 = Theme.first % c;
                        Theme.row2 = Theme.second / c;
                        Theme.col2 = Theme.second % c;
                        // Both chars share a column, so only their rows are recomputed through
                        // b_2.a with the side length, and the columns are kept.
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
                            // Otherwise the two positions form a rectangle and each char takes the
                            // other's column. Example: with side 4, (0,1) and (2,3) become indices
                            // 3 and 9.
                            int i6 = (Theme.row1 * c) + Theme.col2;
                            int i7 = (Theme.row2 * c) + Theme.col1;
                            cArr2[Theme.index] = cArr[i6];
                            cArr2[Theme.index + 1] = cArr[i7];
                        }
                    }
                    // The cursor moves by two because each step consumes one pair.
                    Theme.index += 2;
                }
            }
            return new String(cArr2);
        }
    }
}
