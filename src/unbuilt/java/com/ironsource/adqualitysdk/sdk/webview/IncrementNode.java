/*
 * Defines a node that increments a named variable. increment resolves the StringLiteral2 source
 * against the contexts, writes a new Integer under the source's name into c, and returns the
 * result read before the write. toString appends the source text to a builder and passes it to
 * b_2.a together with a string. decodeBlocks produces that string from a fixed key array through a
 * 16-round Feistel network. Both methods rewrite the static counters position and state.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.widget.ExpandableListView;

public final class IncrementNode extends Node {

    /**
     * decodeBlocks reverses a clone of this array, so the rounds use keys[17] down to keys[2] and
     * the final step uses keys[1] and keys[0]. The array itself keeps its order.
     */
    private static int[] keys;
    private static int position;

    private static int state;
    private StringLiteral2 source;

    static {
        position = 1;
        keys = new int[]{-1714963948, 474887842, -78687186, -411686627, 1869695202, -258090639, -1683639541, 1988691961, -227722451, -676888897, 1045490908, 184116841, 1505269328, -69759961, -1713389253, -826280666, 1765738073, -1645437719};
    }

    public IncrementNode(StringLiteral2 sl) {
        source = sl;
    }

    // Decodes an obfuscated string, two ints (four chars) per block.
    private static String decodeBlocks(int[] data, int length) {
        synchronized (CipherState.lock) {
            char[] temp = new char[4];
            // data must hold an even number of ints, and each pair yields four chars. The final
            // new String keeps only the first length of them.
            char[] result = new char[data.length << 1];
            int[] sessionKeys = (int[]) keys.clone();

            for (CipherState.blockIndex = 0; CipherState.blockIndex < data.length; CipherState.blockIndex++) {
                temp[0] = (char)(data[CipherState.blockIndex] >> 16);
                temp[1] = (char)data[CipherState.blockIndex];
                temp[2] = (char)(data[CipherState.blockIndex + 1] >> 16);
                temp[3] = (char)data[CipherState.blockIndex + 1];

                // Splitting each int into two 16-bit chars and joining them with (high << 16) +
                // low restores every bit of the original int.
                CipherState.leftWord = (temp[0] << 16) + temp[1];
                CipherState.rightWord = (temp[2] << 16) + temp[3];

                // Reversing before and again after each block returns sessionKeys to its cloned
                // order, so every block is processed with the same key sequence.
                CipherState.reverse(sessionKeys);
                for (int i = 0; i < 16; i++) {
                    CipherState.leftWord ^= sessionKeys[i];
                    CipherState.rightWord = CipherState.substitute(CipherState.leftWord) ^ CipherState.rightWord;
                    int temp2 = CipherState.leftWord;
                    CipherState.leftWord = CipherState.rightWord;
                    CipherState.rightWord = temp2;
                }

                // These three XORs swap leftWord and rightWord, which undoes the swap made at the
                // end of the last round.
                CipherState.leftWord ^= CipherState.rightWord;
                CipherState.rightWord ^= CipherState.leftWord;

                CipherState.leftWord ^= CipherState.rightWord;
                CipherState.rightWord ^= sessionKeys[16];
                CipherState.leftWord ^= sessionKeys[17];

                temp[0] = (char)(CipherState.leftWord >>> 16);
                temp[1] = (char) CipherState.leftWord;
                temp[2] = (char)(CipherState.rightWord >>> 16);
                temp[3] = (char) CipherState.rightWord;

                CipherState.reverse(sessionKeys);
                result[CipherState.blockIndex << 1] = temp[0];
                result[(CipherState.blockIndex << 1) + 1] = temp[1];
                result[(CipherState.blockIndex << 1) + 2] = temp[2];
                result[(CipherState.blockIndex << 1) + 3] = temp[3];

                // together with the loop increment this advances by two ints per block
                CipherState.blockIndex++;
            }
            return new String(result, 0, length);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(source.toString());
        // getPackedPositionType(0L) is 0, the group type, so two decoded chars are kept.
        String result = com.google.android.exoplayer2.b_2.a(decodeBlocks(new int[]{1434514374, -525193839}, 2 - ExpandableListView.getPackedPositionType(0L)), sb);
        int a = (position + 59) % 128;
        state = a;
        if (a % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final Result increment(Context3 c, Context2 m) {
        Integer v;
        String k;
        int counter = (position + 71) % 128;
        state = counter;
        int parity = counter % 2;
        Result r = this.source.resolve(c, m);
        Number current = r.getValue();
        if (parity != 0) {
            k = this.source.getValue();
            v = Integer.valueOf(current.intValue() >>> 1);
        } else {
            k = this.source.getValue();
            v = Integer.valueOf(current.intValue() + 1);
        }
        // The new value goes into c under the source's name, while the returned r still carries
        // the value read before the write.
        c.put(k, v);
        return r;
    }
}
