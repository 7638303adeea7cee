/*
 * Gives the name, adapter and SDK class for one ad network, with FiveAd as the SDK class. decode
 * uses the same grid-of-pairs scheme and PairDecodeState lock as BidMachineDecoder, but takes its
 * grid width from keyA and its per-char offset from the key argument; getAdapter wraps a freshly
 * decoded name in a FiveAdAdapter.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.text.AndroidCharacter;
import android.text.TextUtils;

import com.five_corp.ad.FiveAd;

public final class FiveDecoder extends AdapterBase {
    /**
     * Grid width used to split each input char into a row and a column.
     */
    private static char keyA = 0x0004;
    private static int index = 0;
    /**
     * index and state are only set from non-negative sums modulo 128, so both stay in 0..127.
     */
    private static int state = 1;

    @Override
    public final String getAdapterName() {
        final int temp = state + 31;
        index = temp % 128;
        // With state at its initial 1, temp is 32 and even, so the length comes from
        // getMirror('0') - 42, and the key is 1 minus TextUtils.indexOf("", "").
        final String adapterName = decode(temp % 2 != 0 ? 2 >> AndroidCharacter.getMirror('\b') : AndroidCharacter.getMirror('0') - 42, "", (byte) (1 - TextUtils.indexOf("", ""))).intern();
        state = (index + 119) % 128;
        return adapterName;
    }

    @Override
    public final ProbeResult getAdapter() {
        // Decodes the name again on each call before wrapping it.
        final FiveAdAdapter fiveAdAdapter = new FiveAdAdapter(getAdapterName());
        final int temp = index + 105;
        state = temp % 128;
        if (temp % 2 == 0) {
            throw null;
        }
        return fiveAdAdapter;
    }

    @Override
    public final String getClassName() {
        final int temp = index + 63;
        state = temp % 128;
        // Parity of index + 63 picks length 22 with key 116 or length 23 with key 48, using
        // indexOf and getTrimmedLength results on empty strings.
        return temp % 2 == 0 ? decode(22 >>> TextUtils.indexOf("", "", 0), "", (byte) (116 >> TextUtils.getTrimmedLength(""))).intern() : decode(23 - TextUtils.indexOf("", "", 0), "", (byte) (48 + TextUtils.getTrimmedLength(""))).intern();
    }

    @Override
    public final Class getSdkClass() {
        // Referencing FiveAd.class needs that SDK on the classpath.
        Class clazz = FiveAd.class;
        int temp = state + 87;
        index = temp % 128;
        temp = index + 33;
        state = temp % 128;
        if (temp % 2 != 0) {
            return clazz;
        }
        int i = 42 / 0;
        return clazz;
    }

    private static char[] table = {};

    // Decodes the input two characters at a time through the lookup table
    private static String decode(int length, String data, byte key) {
        char[] input = (data != null) ? data.toCharArray() : null;
        char[] tableCopy = table;
        char keyCopy = keyA;
        char rowA;
        char colA;
        char rowB;
        char colB;
        char[] decoded;
        String result;
        // This shares PairDecodeState.lock with BidMachineDecoder, so decodes in the two classes
        // run one at a time.
        synchronized (PairDecodeState.lock) {
            decoded = new char[length];
            // An odd length decodes its final char alone by subtracting key and shortens the pair
            // loop to the even prefix.
            if (length % 2 != 0) {
                length = length - 1;

                char value = input[length];
                decoded[length] = (char) (value - key);
            }
            if (length > 1) {
                PairDecodeState.index = 0;
                while (PairDecodeState.index < length) {
                    PairDecodeState.first = input[PairDecodeState.index];
                    PairDecodeState.second = input[PairDecodeState.index + 1];
                    // Equal chars skip the grid and just have key subtracted.
                    if (PairDecodeState.first == PairDecodeState.second) {
                        decoded[PairDecodeState.index] = (char) (PairDecodeState.first - key);
                        decoded[PairDecodeState.index + 1] = (char) (PairDecodeState.second - key);
                    } else {
                        // With width 4, char 13 splits into row 3, column 1.
                        PairDecodeState.row1 = PairDecodeState.first / keyCopy;
                        PairDecodeState.col1 = PairDecodeState.first % keyCopy;
                        PairDecodeState.row2 = PairDecodeState.second / keyCopy;
                        PairDecodeState.col2 = PairDecodeState.second % keyCopy;
                        // When the columns match, both rows pass through b_2.a before the lookup;
                        // matching rows do the same to the columns.
                        if (PairDecodeState.col1 == PairDecodeState.col2) {
                            PairDecodeState.row1 = androidx.graphics.shapes.b_2.a(PairDecodeState.row1, keyCopy, 1, keyCopy);
                            PairDecodeState.row2 = androidx.graphics.shapes.b_2.a(PairDecodeState.row2, keyCopy, 1, keyCopy);
                            rowA = tableCopy[PairDecodeState.row1 * keyCopy + PairDecodeState.col1];
                            rowB = tableCopy[PairDecodeState.row2 * keyCopy + PairDecodeState.col2];
                            decoded[PairDecodeState.index] = rowA;
                            decoded[PairDecodeState.index + 1] = rowB;
                        } else if (PairDecodeState.row1 == PairDecodeState.row2) {
                            PairDecodeState.col1 = androidx.graphics.shapes.b_2.a(PairDecodeState.col1, keyCopy, 1, keyCopy);
                            PairDecodeState.col2 = androidx.graphics.shapes.b_2.a(PairDecodeState.col2, keyCopy, 1, keyCopy);
                            colA = tableCopy[PairDecodeState.row1 * keyCopy + PairDecodeState.col1];
                            colB = tableCopy[PairDecodeState.row2 * keyCopy + PairDecodeState.col2];
                            decoded[PairDecodeState.index] = colA;
                            decoded[PairDecodeState.index + 1] = colB;
                        }
                        else {
                            // With row and column both different, the chars swap columns, so chars
                            // 13 (row 3, column 1) and 6 (row 1, column 2) give table[14] and
                            // table[5].
                            decoded[PairDecodeState.index] = tableCopy[PairDecodeState.row1 * keyCopy + PairDecodeState.col2];
                            decoded[PairDecodeState.index + 1] = tableCopy[PairDecodeState.row2 * keyCopy + PairDecodeState.col1];
                        }
                    }
                    PairDecodeState.index += 2;
                }
            }

            result = new String(decoded);
        }
        return result;
    }
}
