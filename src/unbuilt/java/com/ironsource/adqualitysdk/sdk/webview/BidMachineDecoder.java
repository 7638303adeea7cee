/*
 * Gives the name, adapter and SDK class for one ad network, with BidMachine as the SDK class.
 * Names come from decode, which maps input char pairs through a grid of width key laid over table,
 * with lengths and offsets derived from platform calls. getAdapter wraps a freshly decoded name in
 * a BidMachineAdapter.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import io.bidmachine.BidMachine;

public final class BidMachineDecoder extends AdapterBase {

    @Override
    public final String getAdapterName() {
        seed = (counter + 91) % 128;
        float minVolume = AudioTrack.getMinVolume();

        // The sign of the minimum volume, -1, 0 or 1, is added to 10, so the length is 9, 10 or
        // 11.
        String decoded =
                decode((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10, "", (byte) (27 - TextUtils.lastIndexOf("", '0', 0, 0))).intern();

        int i2 = seed + 83;

        counter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }

        return decoded;
    }

    @Override
    public final ProbeResult getAdapter() {
        // getAdapterName runs here, so the name is decoded on each call.
        BidMachineAdapter adapter = new BidMachineAdapter(getAdapterName());
        int d = counter;
        int i = d + 33;
        seed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return adapter;
    }

    @Override
    public final String getClassName() {
        int i = counter;
        seed = (i + 41) % 128;

        // Shifting right by 16 keeps only the high bits of each platform value, so the length is
        // 24 and the offset 32 whenever both values are below 65536.
        String decoded = decode((KeyEvent.getMaxKeyCode() >> 16) + 24, "", (byte) (32 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern();
        int i2 = counter + 1;
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 38 / 0;
        }
        return decoded;
    }

    @Override
    public final Class getSdkClass() {
        int i = seed + 121;
        counter = i % 128;
        if (i % 2 != 0) {
            int i2 = 68 / 0;
        }
        // Referencing BidMachine.class needs that SDK on the classpath.
        return BidMachine.class;
    }

    /**
     * Width of the grid decode lays over table; each input char splits into row char / key and
     * column char % key.
     */
    private static char key = 4;
    private static int seed = 1;
    private static int counter = 0;

    private static char[] table = {};

    // Decodes the input two characters at a time through the lookup table
    private static String decode(int length, String bytes, byte offset) {
        char[] tableCopy;
        char keyCopy;
        char rowA;
        char colA;
        char rowB;
        char colB;
        char[] input;
        char[] decoded;
        String decodedString;
        // PairDecodeState's static fields hold the cursor and pair values, so the lock stops
        // concurrent decodes from mixing them.
        synchronized (PairDecodeState.lock) {
            tableCopy = table;
            keyCopy = key;
            input = bytes != null ? bytes.toCharArray() : null;
            decoded = new char[length];
            // An odd length decodes its last char alone by subtracting offset, then the pair loop
            // covers the even prefix: length 5 handles index 4 alone and pairs (0,1), (2,3).
            if (length % 2 != 0) {
                length = length - 1;

                char value = input[length];
                decoded[length] = (char) (value - offset);
            }

            if (length > 1) {
                PairDecodeState.index = 0;
                while (PairDecodeState.index < length) {
                    PairDecodeState.first = input[PairDecodeState.index];
                    PairDecodeState.second = input[PairDecodeState.index + 1];

                    // A pair of equal chars is not looked up; both simply have offset subtracted.
                    if (PairDecodeState.first == PairDecodeState.second) {
                        decoded[PairDecodeState.index] = (char) (PairDecodeState.first - offset);
                        decoded[PairDecodeState.index + 1] = (char) (PairDecodeState.second - offset);
                    } else {
                        // With key 4, char 9 gives row 2, column 1.
                        PairDecodeState.row1 = PairDecodeState.first / keyCopy;
                        PairDecodeState.col1 = PairDecodeState.first % keyCopy;
                        PairDecodeState.row2 = PairDecodeState.second / keyCopy;
                        PairDecodeState.col2 = PairDecodeState.second % keyCopy;

                        // For two chars in the same column, both rows are replaced by b_2.a before
                        // the lookup.
                        if (PairDecodeState.col1 == PairDecodeState.col2) {
                            PairDecodeState.row1 = androidx.graphics.shapes.b_2.a(PairDecodeState.row1, keyCopy, 1, keyCopy);
                            PairDecodeState.row2 = androidx.graphics.shapes.b_2.a(PairDecodeState.row2, keyCopy, 1, keyCopy);
                            rowA = tableCopy[PairDecodeState.row1 * keyCopy + PairDecodeState.col1];
                            rowB = tableCopy[PairDecodeState.row2 * keyCopy + PairDecodeState.col2];

                            decoded[PairDecodeState.index] = rowA;
                            decoded[PairDecodeState.index + 1] = rowB;
                        } else if (PairDecodeState.row1 == PairDecodeState.row2) {
                            // For two chars in the same row, both columns are replaced by b_2.a
                            // instead.
                            PairDecodeState.col1 = androidx.graphics.shapes.b_2.a(PairDecodeState.col1, keyCopy, 1, keyCopy);
                            PairDecodeState.col2 = androidx.graphics.shapes.b_2.a(PairDecodeState.col2, keyCopy, 1, keyCopy);
                            colA = tableCopy[PairDecodeState.row1 * keyCopy + PairDecodeState.col1];
                            colB = tableCopy[PairDecodeState.row2 * keyCopy + PairDecodeState.col2];

                            decoded[PairDecodeState.index] = colA;
                            decoded[PairDecodeState.index + 1] = colB;
                        } else {
                            // Otherwise each char takes the other's column: with key 4, chars 9
                            // (row 2, column 1) and 6 (row 1, column 2) give table[10] and
                            // table[5].
                            decoded[PairDecodeState.index] =
                                    tableCopy[PairDecodeState.row1 * keyCopy + PairDecodeState.col2];
                            decoded[PairDecodeState.index + 1] =
                                    tableCopy[PairDecodeState.row2 * keyCopy + PairDecodeState.col1];
                        }
                    }
                    PairDecodeState.index += 2;
                }
            }

            decodedString = new String(decoded);
        }

        return decodedString;
    }
}
